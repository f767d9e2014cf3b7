/*
 * Declares the clangd settings keys, each pairing a string id with a default value, a storage
 * location and the operating systems it applies to. The first six keys use HOST location and the
 * last three use PROJECT location, and every key covers Linux, Windows and macOS. A final list
 * groups seven of the keys for the settings UI.
 */
package fleet.cpp.common

import fleet.api.Os
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation

object FleetClangdSettingsKeys {
  val useJbClangdSettingsKey: SettingsKey<Boolean> = SettingsKey(
    "lsp.use.jbclangd", true,
    location = SettingsLocation.HOST,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )
  val useJbFleetModeKey: SettingsKey<Boolean> = SettingsKey(
    "lsp.usr.jbclangd.fleetModeOn", true,
    location = SettingsLocation.HOST,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )
  val enableHiddenClangdTweaks: SettingsKey<Boolean> = SettingsKey(
    "lsp.clangd.hidden.tweaks", false,
    location = SettingsLocation.HOST,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )
  /**
   * Empty by default, so no extra arguments are set until the user adds entries.
   */
  val customClangdArguments: SettingsKey<List<String>> = SettingsKey(
    "lsp.clangd.arguments", emptyList<String>(),
    location = SettingsLocation.HOST,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )
  val useMultipleCDBs: SettingsKey<Boolean> = SettingsKey(
    "lsp.use.multiple.cdbs", true,
    location = SettingsLocation.HOST,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )
  /**
   * Defaults to false, while useMultipleCDBs above defaults to true.
   */
  val useOnlyUserDefinedCDBs: SettingsKey<Boolean> = SettingsKey(
    "lsp.use.only.user.defined.cdbs", false,
    location = SettingsLocation.HOST,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )
  val useJbClangdIndexer: SettingsKey<Boolean> = SettingsKey(
    "lsp.use.clangd.indexer", true,
    location = SettingsLocation.PROJECT,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )
  val useClangdDynamicIndex: SettingsKey<Boolean> = SettingsKey(
    "lsp.use.clangd.dynamic.index", true,
    location = SettingsLocation.PROJECT,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )
  val compilationDatabases: SettingsKey<List<String>> = SettingsKey(
    "lsp.clangd.compilation.databases", emptyList<String>(),
    location = SettingsLocation.PROJECT,
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
  )
  /**
   * Typed as SettingsKey<out Any> so that Boolean and List<String> keys fit in one list. It leaves
   * out useJbClangdSettingsKey and useJbFleetModeKey.
   */
  val clangdUISettings: List<SettingsKey<out Any>> = listOf(
    useJbClangdIndexer, useClangdDynamicIndex, useMultipleCDBs, useOnlyUserDefinedCDBs, enableHiddenClangdTweaks, customClangdArguments, compilationDatabases
  )
}
