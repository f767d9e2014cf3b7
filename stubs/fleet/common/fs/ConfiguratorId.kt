// Stand-in for the host editor's fleet.common.fs.ConfiguratorId.
package fleet.common.fs

data class ConfiguratorId(val id: String)
