// Stand-in of the IDE's @RequiresReadLock (documentation only; read actions run inline here).
package com.intellij.util.concurrency.annotations

@Retention(AnnotationRetention.BINARY)
annotation class RequiresReadLock
