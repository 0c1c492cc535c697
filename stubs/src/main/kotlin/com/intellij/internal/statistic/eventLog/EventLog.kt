// Stand-in of the IDE's usage-statistics event group.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.eventLog.events.EventId

class EventLogGroup(id: String, version: Int) {
  fun registerEvent(eventId: String) = EventId()
}
