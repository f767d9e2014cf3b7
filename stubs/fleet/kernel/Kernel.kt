// Stand-in for the host editor's kernel: it holds the database with the host's own attributes and
// entity types, and the APIs that each service provider serves.
package fleet.kernel

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.DB
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.DocumentEntity
import fleet.common.topology.ServiceEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.proxyTo
import fleet.util.UID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

class Kernel : AbstractCoroutineContextElement(Kernel) {
  companion object Key : CoroutineContext.Key<Kernel>

  val db = DB()
  private val uidAttr = db.declare(DurableEntity::uid, "uid", RTSchemaConstructor(false, false, false, true, false, false, true, false))
  private val services = HashMap<Pair<ServiceProviderEntity, String>, RemoteApi<*>>()

  init {
    db.declare(ServiceEntity<*>::api, "api", RTSchemaConstructor(false, false, false, false, false, false, true, false))
    db.declare(ServiceEntity<*>::provider, "provider", RTSchemaConstructor(false, true, false, false, false, false, true, false))
    db.declare(ServiceEntity<*>::sourceOfTruth, "sourceOfTruth", RTSchemaConstructor(false, true, false, false, false, false, false, false))
    db.register(DocumentEntity::class) { eid, initialized -> object : BaseEntity(eid, DocumentEntity::class, initialized), DocumentEntity {} }
    db.register(ServiceProviderEntity::class) { eid, initialized ->
      object : BaseEntity(eid, ServiceProviderEntity::class, initialized), ServiceProviderEntity {}
    }
  }

  /** Makes an entity with a new uid. */
  fun <T : Entity> new(type: KClass<T>, init: T.() -> Unit = {}): T = db.new(type) {
    RTset(this as BaseEntity, uidAttr, UID.random())
    init()
  }

  fun <T : RemoteApi<*>> serve(provider: ServiceProviderEntity, descriptor: RemoteApiDescriptor<T>, impl: T) {
    services[provider to descriptor.apiFqn] = impl
  }

  /** The client stub of the API that [provider] serves, reaching it through the RPC proxy. */
  @Suppress("UNCHECKED_CAST")
  fun <T : RemoteApi<*>> resolve(provider: ServiceProviderEntity, api: String, descriptor: RemoteApiDescriptor<T>): T =
    descriptor.clientStub(descriptor.proxyTo(services[provider to api] as T? ?: error("$provider serves no $api")))
}

fun CoroutineContext.getKernel(): Kernel = this[Kernel] ?: error("no Kernel in this coroutine context")
