// Stand-in of the IDE's endpoints usage-statistics events.
package com.intellij.microservices.utils

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventId

val ENDPOINTS_OPENAPI_ACTIVATED_EVENT: EventId = EventLogGroup("endpoints", 1).registerEvent("openapi.activated")
