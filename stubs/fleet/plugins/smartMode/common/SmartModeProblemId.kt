// Stand-in for the host editor's smart-mode plug-in id of a problem.
package fleet.plugins.smartMode.common

data class SmartModeProblemId(val id: String)
