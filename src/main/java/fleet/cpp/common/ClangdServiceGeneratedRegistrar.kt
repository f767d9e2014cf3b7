/*
 * Registers the ClangdService entity schema with a SchemaBuilder. It declares the superclass
 * chain, binds ClangdService's own api, provider, sourceOfTruth and uid properties to the
 * attributes already found for the inherited ServiceEntity and DurableEntity properties, and
 * returns a ClangdServiceGeneratedSchema that holds those attribute ids as longs.
 */
package fleet.cpp.common

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.topology.ServiceEntity
import fleet.kernel.DurableEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity

public object ClangdServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(LegacyEntity::class)
    RTsuperclass(DurableEntity::class)
    RTsuperclass(SharedEntity::class)
    RTsuperclass(ResolvableApiEntity::class)
    RTsuperclass(ServiceEntity::class)
    RTsuperclass(ClangdService::class)
    val apiAttr: Int? = RTfindAttribute(ServiceEntity<*>::api)
    // A property is bound only when its inherited attribute is found; a missing one is skipped
    // here, but the later !! lookup in the return would then throw.
    if (apiAttr != null) RTaddPropertyToAttribute(apiAttr, ClangdService::api)
    val providerAttr: Int? = RTfindAttribute(ServiceEntity<*>::provider)
    if (providerAttr != null) RTaddPropertyToAttribute(providerAttr, ClangdService::provider)
    val sourceOfTruthAttr: Int? = RTfindAttribute(ServiceEntity<*>::sourceOfTruth)
    if (sourceOfTruthAttr != null) RTaddPropertyToAttribute(sourceOfTruthAttr, ClangdService::sourceOfTruth)
    val uidAttr: Int? = RTfindAttribute(DurableEntity::uid)
    if (uidAttr != null) RTaddPropertyToAttribute(uidAttr, ClangdService::uid)
    // Each attribute is looked up again here, in the constructor's order: uid, api, provider,
    // sourceOfTruth.
    return ClangdServiceGeneratedSchema(RTfindAttribute(DurableEntity::uid)!!.toLong(),
                                        RTfindAttribute(ServiceEntity<*>::api)!!.toLong(),
                                        RTfindAttribute(ServiceEntity<*>::provider)!!.toLong(),
                                        RTfindAttribute(ServiceEntity<*>::sourceOfTruth)!!.toLong())
  }
}
