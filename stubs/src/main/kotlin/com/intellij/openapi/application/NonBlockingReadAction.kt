// Stand-in of the IDE's NonBlockingReadAction (see standin.NonBlockingReadActionImpl).
package com.intellij.openapi.application

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import org.jetbrains.concurrency.CancellablePromise
import java.util.concurrent.Executor

interface NonBlockingReadAction<T> {
  fun inSmartMode(project: Project): NonBlockingReadAction<T>

  fun withDocumentsCommitted(project: Project): NonBlockingReadAction<T>

  fun expireWith(parentDisposable: Disposable): NonBlockingReadAction<T>

  fun coalesceBy(vararg equality: Any): NonBlockingReadAction<T>

  fun finishOnUiThread(modality: ModalityState, uiThreadAction: (T) -> Unit): NonBlockingReadAction<T>

  fun submit(backgroundThreadExecutor: Executor): CancellablePromise<T>

  fun executeSynchronously(): T
}
