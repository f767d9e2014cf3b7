/*
 * Holds the three resolved attribute ids and, as the entity factory, wraps each entity id in an
 * implementation that reads them.
 */
package fleet.cpp.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ClangFormatConfigEntityGeneratedSchema(
  val uidAttr: Long,
  val configDocumentAttr: Long,
  val directoryAddressAttr: Long
) : EntityFactory {
  /**
   * Passes itself as the schema, so every instance shares these attribute ids.
   */
  override fun create(eid: Int, initialized: Boolean): Entity {
    return ClangFormatConfigEntityGeneratedImpl(eid = eid, initialized = initialized, entitySchema = this)
  }
}
