/*
 * Shared identifiers for clangd: two configurator ids, one for clangd and one for its index, plus
 * one smart-mode problem id.
 */
package fleet.cpp.common

import fleet.common.fs.ConfiguratorId
import fleet.plugins.smartMode.common.SmartModeProblemId

val CLANGD_CONFIGURATOR_ID: ConfiguratorId = ConfiguratorId("Clang")

val CLANGD_INDEX_CONFIGURATOR_ID: ConfiguratorId = ConfiguratorId("ClangIndex")

val ClangSmartModeNoComplicationCommandProblemId: SmartModeProblemId = SmartModeProblemId("ClangSmartModeNoComplicationCommandProblemId")
