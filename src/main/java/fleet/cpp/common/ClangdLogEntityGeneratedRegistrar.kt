/*
 * Registers the ClangdLogEntity schema with the rhizomedb SchemaBuilder and returns a factory that
 * holds the resolved attribute ids. Inside one run block it declares the superclasses and binds
 * the entity's properties to any attributes that already exist. It then declares the model and
 * presentation attributes and looks up all three attributes again. The uid attribute is only
 * looked up here, never declared, so it must already be registered by the time this runs.
 */
package fleet.cpp.common

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity

public object ClangdLogEntityGeneratedRegistrar : SchemaRegistrar {
  @Suppress(
    "UNCHECKED_CAST",
    "UNNECESSARY_NOT_NULL_ASSERTION",
  )
  override fun SchemaBuilder.registerSchema(): EntityFactory {
   
    return run {
      
      RTsuperclass(LegacyEntity::class)
      RTsuperclass(DurableEntity::class)
      RTsuperclass(SharedEntity::class)
      RTsuperclass(ClangdLogEntity::class)
      
      // bind properties to attributes that are already registered
      val presentationAttr = RTfindAttribute(ClangdLogEntity::presentation)
      // The safe call makes binding a no-op when the attribute is not yet registered; the
      // declarations below cover that case for model and presentation.
      presentationAttr?.also { RTaddPropertyToAttribute(it, ClangdLogEntity::presentation) }
      
      val modelAttr = RTfindAttribute(ClangdLogEntity::model)
      modelAttr?.also { RTaddPropertyToAttribute(it, ClangdLogEntity::model) }
      
      // properties inherited from supertype
      val uidAttr = RTfindAttribute(DurableEntity::uid)
      // The attribute is found through DurableEntity::uid but bound to ClangdLogEntity::uid, so
      // the inherited property shares the supertype's attribute.
      uidAttr?.also { RTaddPropertyToAttribute(it, ClangdLogEntity::uid) }
      // The two declarations pass different boolean flags to RTSchemaConstructor, so each
      // attribute gets its own schema settings.
      RTdeclareAttribute(
        ClangdLogEntity::model,
        "fleet.cpp.common.ClangdLogEntity/model",
        RTSchemaConstructor(false, true, false, false, true, false, true, false),
      )
      RTdeclareAttribute(
        ClangdLogEntity::presentation,
        "fleet.cpp.common.ClangdLogEntity/presentation",
        RTSchemaConstructor(false, true, false, true, false, true, true, false),
      )
      
      // attribute ids passed to the generated schema
      // These `!!` throw if an attribute is still missing after the declarations above.
      val uidAttrId = RTfindAttribute(DurableEntity::uid)!!
      
      val modelAttrId = RTfindAttribute(ClangdLogEntity::model)!!
      
      val presentationAttrId = RTfindAttribute(ClangdLogEntity::presentation)!!
      
      // Ids are passed as longs in the order the schema's constructor expects: uid, then model,
      // then presentation.
      ClangdLogEntityGeneratedSchema(
        uidAttrId.toLong(),
        modelAttrId.toLong(),
        presentationAttrId.toLong(),
      )
    }
  }
}
