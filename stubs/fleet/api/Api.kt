// Stand-in for the host editor's fleet.api: file addresses, host ids and operating systems.
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class FileAddress(val path: String)

@Serializable
data class HostId(val id: String)

enum class Os { Linux, Windows, Macos }
