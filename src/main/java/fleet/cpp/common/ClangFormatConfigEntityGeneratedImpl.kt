/*
 * Implements the entity interface on top of database storage. Each getter reads its attribute with
 * RTget and casts the result, and each setter writes with RTset. Both calls use the attribute id
 * held in the schema object, and that schema object is also what creates these instances.
 */
package fleet.cpp.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

class ClangFormatConfigEntityGeneratedImpl(
  eid: Int,
  initialized: Boolean,
  val entitySchema: ClangFormatConfigEntityGeneratedSchema
) : BaseEntity(eid, ClangFormatConfigEntity::class, initialized), ClangFormatConfigEntity {
  /**
   * uid is not declared in the interface; its attribute id comes from the inherited DurableEntity
   * attribute.
   */
  override var uid:fleet.util.UID
    get() = RTget(this, entitySchema.uidAttr) as fleet.util.UID
    set(value) = RTset(this, entitySchema.uidAttr, value)

  override var directoryAddress:fleet.api.FileAddress
    get() = RTget(this, entitySchema.directoryAddressAttr) as fleet.api.FileAddress
    set(value) = RTset(this, entitySchema.directoryAddressAttr, value)

  override var configDocument:fleet.common.document.DocumentEntity
    get() = RTget(this, entitySchema.configDocumentAttr) as fleet.common.document.DocumentEntity
    set(value) = RTset(this, entitySchema.configDocumentAttr, value)

}
