// Stand-in for the host's usage-statistics schema: event groups, their events and fields.
package com.jetbrains.fus.reporting.schema

class EventLogGroup(val groupId: String, val version: Int, val type: Type) {
  enum class Type { COUNTER }

  fun <T> registerEvent(eventId: String, field: EventField<T>): EventId1<T> = EventId1(this, eventId, field)
}

class EventField<T>(val name: String, val doc: String)

class EventId1<T>(val group: EventLogGroup, val eventId: String, val field: EventField<T>)

object EventFields {
  fun Int(name: String, doc: String): EventField<kotlin.Int> = EventField(name, doc)
}
