// Stand-in of the IDE's usage-statistics event (recorded in standin.micro.Fus).
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project
import standin.micro.Fus

class EventId(val group: EventLogGroup, val eventId: String) {
  fun log(project: Project?) {
    Fus.logged.add("${group.id}.$eventId")
  }
}
