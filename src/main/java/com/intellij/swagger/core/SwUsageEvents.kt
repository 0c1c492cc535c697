/*
 * Declares the usage-statistics group "openapi.usages", version 1, and its single event, editing
 * remote specifications from endpoints.
 */
package com.intellij.swagger.core

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventId

private val GROUP = EventLogGroup("openapi.usages", 1)

val EDIT_REMOTE_SPECIFICATIONS_FROM_ENDPOINTS_EVENT: EventId = GROUP.registerEvent("edit.remote.specifications.from.endpoints")
