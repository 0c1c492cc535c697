// Stand-in of the IDE's CounterUsagesCollector (`com.intellij.statistics.counterUsagesCollector`): owns an event group.
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.eventLog.EventLogGroup

abstract class CounterUsagesCollector {
  abstract fun getGroup(): EventLogGroup
}
