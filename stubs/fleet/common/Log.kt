// Stand-in for the host editor's usage-statistics log: it keeps the events it is given.
package fleet.common

import com.jetbrains.fus.reporting.schema.EventLogGroup
import com.jetbrains.fus.reporting.schema.EventId1

data class LoggedEvent(val group: EventLogGroup, val eventId: String, val fields: Map<String, Any?>)

val loggedEvents: MutableList<LoggedEvent> = mutableListOf()

fun <T> log(event: EventId1<T>, value: T) {
  loggedEvents += LoggedEvent(event.group, event.eventId, mapOf(event.field.name to value))
}
