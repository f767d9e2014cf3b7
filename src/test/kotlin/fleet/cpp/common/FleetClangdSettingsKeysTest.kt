/*
 * Pins the nine FleetClangdSettingsKeys (their names, defaults, locations and operating systems),
 * the seven that clangdUISettings lists in its order, and the id strings of the configurator and
 * smart-mode constants.
 */
package fleet.cpp.common

import fleet.api.Os
import fleet.common.settings.SettingsLocation.HOST
import fleet.common.settings.SettingsLocation.PROJECT
import kotlin.test.Test
import kotlin.test.assertEquals

class FleetClangdSettingsKeysTest {
  @Test
  fun `keys carry their names, defaults, locations and systems, and the UI lists seven in order`() = with(FleetClangdSettingsKeys) {
    // The assertions below match this list by position, so here the first six keys are HOST and
    // the last three are PROJECT.
    val keys = listOf(
      useJbClangdSettingsKey, useJbFleetModeKey, enableHiddenClangdTweaks, customClangdArguments, useMultipleCDBs,
      useOnlyUserDefinedCDBs, useJbClangdIndexer, useClangdDynamicIndex, compilationDatabases,
    )
    assertEquals(
      listOf(
        "lsp.use.jbclangd", "lsp.usr.jbclangd.fleetModeOn", "lsp.clangd.hidden.tweaks", "lsp.clangd.arguments",
        "lsp.use.multiple.cdbs", "lsp.use.only.user.defined.cdbs", "lsp.use.clangd.indexer",
        "lsp.use.clangd.dynamic.index", "lsp.clangd.compilation.databases",
      ),
      keys.map { it.name },
    )
    assertEquals(listOf(true, true, false, emptyList<String>(), true, false, true, true, emptyList<String>()), keys.map { it.default })
    assertEquals(List(6) { HOST } + List(3) { PROJECT }, keys.map { it.location })
    keys.forEach { assertEquals(setOf(Os.Linux, Os.Windows, Os.Macos), it.operatingSystems) }
    // clangdUISettings leaves out useJbClangdSettingsKey and useJbFleetModeKey, and lists the
    // other keys in an order that differs from the one above.
    assertEquals(
      listOf(
        useJbClangdIndexer, useClangdDynamicIndex, useMultipleCDBs, useOnlyUserDefinedCDBs, enableHiddenClangdTweaks,
        customClangdArguments, compilationDatabases,
      ),
      clangdUISettings,
    )
  }

  @Test
  fun `constants name the two configurators and the smart-mode problem`() {
    assertEquals("Clang", CLANGD_CONFIGURATOR_ID.id)
    assertEquals("ClangIndex", CLANGD_INDEX_CONFIGURATOR_ID.id)
    // The id is the constant's own name, spelled exactly as it is.
    assertEquals("ClangSmartModeNoComplicationCommandProblemId", ClangSmartModeNoComplicationCommandProblemId.id)
  }
}
