// Stand-in for the host editor's document entity.
package fleet.common.document

import com.jetbrains.rhizomedb.Entity

interface DocumentEntity : Entity
