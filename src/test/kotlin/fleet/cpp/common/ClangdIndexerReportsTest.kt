/*
 * Checks that one logCrash call adds exactly one "crashed" event, with the count as num_crashes,
 * in the counter group that ClangdIndexerReports holds.
 */
package fleet.cpp.common

import com.jetbrains.fus.reporting.schema.EventLogGroup
import fleet.common.loggedEvents
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame

class ClangdIndexerReportsTest {
  @Test
  fun `logCrash records one crashed event with the count in the indexer group`() {
    val before = loggedEvents.size
    ClangdIndexerReports.logCrash(4)
    // loggedEvents is one global list, so drop(before) skips events from earlier calls, and
    // single() fails if logCrash logged none or several.
    val event = loggedEvents.drop(before).single()
    assertEquals("crashed", event.eventId)
    assertEquals(mapOf("num_crashes" to 4), event.fields)
    assertSame(ClangdIndexerReports.eventGroup, event.group)
    with(event.group) {
      assertEquals("fleet.clangd.indexer", groupId)
      assertEquals(1, version)
      assertEquals(EventLogGroup.Type.COUNTER, type)
    }
  }
}
