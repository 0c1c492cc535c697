// Stand-in of the IDE's usage-statistics event: no statistics are collected here.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.openapi.project.Project

class EventId {
  fun log(project: Project?) {}
}
