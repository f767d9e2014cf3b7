/*
 * Concrete ClangdLogEntity backed by the entity database. Each property reads and writes its
 * attribute through RTget and RTset, using the attribute handles held in entitySchema. Getters
 * cast the stored value back to the declared type.
 */
package fleet.cpp.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.DocumentEntity
import fleet.util.UID

class ClangdLogEntityGeneratedImpl(
  eid: Int,
  `initialized`: Boolean,
  val entitySchema: ClangdLogEntityGeneratedSchema,
) : BaseEntity(eid, ClangdLogEntity::class, `initialized`), ClangdLogEntity {
  /**
   * Overrides DurableEntity.uid, which ClangdLogEntity inherits through SharedEntity.
   */
  override var uid: UID
    get() = RTget(this@ClangdLogEntityGeneratedImpl, entitySchema.uidAttr) as UID
    set(`value`) {
      RTset(this@ClangdLogEntityGeneratedImpl, entitySchema.uidAttr, `value`)
    }

  /**
   * model and presentation both hold DocumentEntity references, but each is stored under its own
   * schema attribute.
   */
  override var `model`: DocumentEntity
    get() = RTget(this@ClangdLogEntityGeneratedImpl, entitySchema.modelAttr) as DocumentEntity
    set(entity) {
      RTset(this@ClangdLogEntityGeneratedImpl, entitySchema.modelAttr, entity)
    }

  override var `presentation`: DocumentEntity
    get() = RTget(this@ClangdLogEntityGeneratedImpl, entitySchema.presentationAttr) as DocumentEntity
    set(entity) {
      RTset(this@ClangdLogEntityGeneratedImpl, entitySchema.presentationAttr, entity)
    }
}
