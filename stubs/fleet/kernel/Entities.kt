// Stand-in for the host editor's fleet.kernel entity types. Their properties live in the database,
// so an object that is not the entity itself (a client stub) holds none of them.
package fleet.kernel

import com.jetbrains.rhizomedb.Entity
import fleet.util.UID

interface DurableEntity : Entity {
  val uid: UID
    get() = notStored()
}

interface SharedEntity : DurableEntity

interface ResolvableApiEntity : Entity

internal fun notStored(): Nothing = error("only the entity in the database holds this property")
