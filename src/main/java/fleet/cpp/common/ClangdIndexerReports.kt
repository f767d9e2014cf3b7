/*
 * Defines a counter group of usage statistics for the clangd indexer, with a single crashed event
 * that carries a crash count, and exposes logCrash to record it.
 */
package fleet.cpp.common

import com.jetbrains.fus.reporting.schema.EventFields
import com.jetbrains.fus.reporting.schema.EventLogGroup
import fleet.common.log

object ClangdIndexerReports {
  private val EventGroup = EventLogGroup(
    groupId = "fleet.clangd.indexer",
    version = 1,
    type = EventLogGroup.Type.COUNTER
  )

  val eventGroup: EventLogGroup
    get() = EventGroup

  private val CrashCountField = EventFields.Int(
    name = "num_crashes",
    doc = "number of clangd indexer crashes"
  )

  private val CrashedEvent = EventGroup.registerEvent(
    eventId = "crashed",
    field = CrashCountField,
  )

  /**
   * Records one crashed event with the given count in the num_crashes field.
   */
  fun logCrash(numCrashes: Int) {
    log(CrashedEvent, numCrashes)
  }
}
