/*
 * Registers this entity's schema with a SchemaBuilder and returns the factory for its instances.
 * It first lists the supertypes, then binds the interface properties to matching attributes where
 * a lookup finds them. Next it declares the two own attributes under fully qualified string names.
 * Finally it looks up all three attribute ids to build the schema object.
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

object ClangFormatConfigEntityGeneratedRegistrar  : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Supertypes are registered before any attribute lookup, from LegacyEntity down to the
    // interface itself.
    RTsuperclass(LegacyEntity::class)
    RTsuperclass(DurableEntity::class)
    RTsuperclass(SharedEntity::class)
    RTsuperclass(ClangFormatConfigEntity::class)
    // directoryAddress (defined in ClangFormatConfigEntity)
    RTfindAttribute(ClangFormatConfigEntity::directoryAddress)?.also { attr ->
      RTaddPropertyToAttribute(
        attr,
        ClangFormatConfigEntity::directoryAddress
      )
    }
    // configDocument (defined in ClangFormatConfigEntity)
    RTfindAttribute(ClangFormatConfigEntity::configDocument)?.also { attr ->
      RTaddPropertyToAttribute(
        attr,
        ClangFormatConfigEntity::configDocument
      )
    }
    // uid (inherited, defined in DurableEntity)
    RTfindAttribute(DurableEntity::uid)?.also { attr ->
      RTaddPropertyToAttribute(
        attr,
        ClangFormatConfigEntity::uid
      )
    }
    // configDocument (declared by ClangFormatConfigEntity)
    RTdeclareAttribute(
      ClangFormatConfigEntity::configDocument,
      "fleet.cpp.common.ClangFormatConfigEntity/configDocument",
      RTSchemaConstructor(false, true, false, true, false, true, true, false)
    )
    // directoryAddress (declared by ClangFormatConfigEntity)
    RTdeclareAttribute(
      ClangFormatConfigEntity::directoryAddress,
      "fleet.cpp.common.ClangFormatConfigEntity/directoryAddress",
      RTSchemaConstructor(false, false, false, true, false, false, true, false)
    )
    // The declarations above guarantee that configDocument and directoryAddress resolve. uid is
    // not declared here, so only the DurableEntity lookup supplies it. The !! makes any attribute
    // that cannot be found throw NullPointerException, and each id is converted to Long.
    return ClangFormatConfigEntityGeneratedSchema(uidAttr = RTfindAttribute(DurableEntity::uid)!!.toLong(), configDocumentAttr = RTfindAttribute(ClangFormatConfigEntity::configDocument)!!.toLong(), directoryAddressAttr = RTfindAttribute(ClangFormatConfigEntity::directoryAddress)!!.toLong())
  }
}
