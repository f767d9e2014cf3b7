// Stand-in for the host's entity database (rhizomedb's impl): an in-memory store that runs the
// generated registrars, makes entities through the factories they return and keeps each entity's
// values by attribute id, honouring the unique and cascade flags of each attribute.
package com.jetbrains.rhizomedb.impl

import com.jetbrains.rhizomedb.Entity
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class RTSchemaConstructor(private vararg val flags: Boolean) {
  val reference: Boolean get() = flags[1]
  val unique: Boolean get() = flags[3]
  val cascadeDelete: Boolean get() = flags[4]
  val cascadeDeleteBy: Boolean get() = flags[5]
}

fun interface EntityFactory {
  fun create(eid: Int, initialized: Boolean): Entity
}

interface SchemaRegistrar {
  fun SchemaBuilder.registerSchema(): EntityFactory
}

abstract class BaseEntity(internal val eid: Int, private val type: KClass<out Entity>, initialized: Boolean) {
  internal lateinit var db: DB

  override fun toString(): String = "${type.simpleName}#$eid"
}

class SchemaBuilder internal constructor(internal val db: DB) {
  internal val superclasses = mutableListOf<KClass<*>>()
}

fun SchemaBuilder.RTsuperclass(type: KClass<*>) {
  superclasses += type
}

fun SchemaBuilder.RTfindAttribute(property: KProperty<*>): Int? = db.attributeIds[property]

fun SchemaBuilder.RTaddPropertyToAttribute(attribute: Int, property: KProperty<*>) {
  db.attributeIds[property] = attribute
}

fun SchemaBuilder.RTdeclareAttribute(property: KProperty<*>, ident: String, schema: RTSchemaConstructor) {
  db.declare(property, ident, schema)
}

fun RTget(entity: BaseEntity, attribute: Long): Any? = entity.db.valuesOf(entity)[attribute]

fun RTset(entity: BaseEntity, attribute: Long, value: Any?) = entity.db.set(entity, attribute, value)

class DB {
  private class Attribute(val ident: String, val schema: RTSchemaConstructor)

  private val attributes = mutableListOf<Attribute>()
  internal val attributeIds = HashMap<KProperty<*>, Int>()
  private val factories = HashMap<KClass<*>, EntityFactory>()
  private val values = LinkedHashMap<Int, MutableMap<Long, Any?>>()
  private var lastEid = 0

  /** Runs each registrar; the last superclass that it names is the type its factory makes. */
  fun register(vararg registrars: SchemaRegistrar) {
    for (registrar in registrars) {
      val builder = SchemaBuilder(this)
      val factory = with(registrar) { builder.registerSchema() }
      register(builder.superclasses.last(), factory)
    }
  }

  fun register(type: KClass<*>, factory: EntityFactory) {
    factories[type] = factory
  }

  fun declare(property: KProperty<*>, ident: String, schema: RTSchemaConstructor): Long =
    attributeIds.getOrPut(property) {
      attributes += Attribute(ident, schema)
      attributes.lastIndex
    }.toLong()

  /** Makes an entity of [type] (the kernel gives it its uid); when [init] fails, the entity is not kept. */
  @Suppress("UNCHECKED_CAST")
  internal fun <T : Entity> new(type: KClass<T>, init: T.() -> Unit = {}): T {
    val eid = ++lastEid
    val entity = factories.getValue(type).create(eid, true) as T
    (entity as BaseEntity).db = this
    values[eid] = HashMap()
    try {
      entity.init()
    } catch (e: Throwable) {
      values.remove(eid)
      throw e
    }
    return entity
  }

  fun exists(entity: Entity): Boolean = (entity as BaseEntity).eid in values

  fun delete(entity: Entity) = delete((entity as BaseEntity).eid)

  private fun delete(eid: Int) {
    val own = values.remove(eid) ?: return
    for ((attribute, value) in own) {
      if (schemaOf(attribute).reference && schemaOf(attribute).cascadeDelete) delete(value as Entity)
    }
    for ((holder, held) in values.entries.toList()) {
      for ((attribute, value) in held.entries.toList()) {
        if (!schemaOf(attribute).reference || (value as BaseEntity).eid != eid) continue
        if (schemaOf(attribute).cascadeDeleteBy) delete(holder) else held.remove(attribute)
      }
    }
  }

  private fun schemaOf(attribute: Long): RTSchemaConstructor = attributes[attribute.toInt()].schema

  internal fun valuesOf(entity: BaseEntity): MutableMap<Long, Any?> = values[entity.eid] ?: error("$entity does not exist")

  internal fun set(entity: BaseEntity, attribute: Long, value: Any?) {
    val own = valuesOf(entity)
    if (schemaOf(attribute).unique && value != null && values.values.any { it !== own && it[attribute] == value }) {
      error("${attributes[attribute.toInt()].ident} is unique: another entity already holds $value")
    }
    if (value == null) own.remove(attribute) else own[attribute] = value
  }
}
