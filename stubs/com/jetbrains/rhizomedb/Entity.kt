// Stand-in for the host's entity database (rhizomedb): the entity type and the attribute annotations.
package com.jetbrains.rhizomedb

import kotlin.reflect.KClass

interface Entity {
  val entityClass: KClass<out Entity>
    get() = this::class
}

interface LegacyEntity : Entity

annotation class Ident(val ident: String)

annotation class Unique

annotation class CascadeDelete

annotation class CascadeDeleteBy
