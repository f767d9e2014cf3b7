// Stand-in for the host editor's fleet.common.settings: a key with its default, location and systems.
package fleet.common.settings

import fleet.api.Os

enum class SettingsLocation { HOST, PROJECT }

class SettingsKey<T>(
  val name: String,
  val default: T,
  val location: SettingsLocation,
  val operatingSystems: Set<Os>,
)
