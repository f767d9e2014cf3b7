// Stand-in for the host editor's fleet.common.topology: services, the providers that serve them,
// and how a service entity reaches its API.
package fleet.common.topology

import com.jetbrains.rhizomedb.Entity
import fleet.kernel.Kernel
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity
import fleet.kernel.notStored
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor

interface ServiceProviderEntity : Entity

interface ServiceEntity<T : RemoteApi<*>> : SharedEntity, ResolvableApiEntity {
  var api: String
    get() = notStored()
    set(value) = notStored()
  var provider: ServiceProviderEntity
    get() = notStored()
    set(value) = notStored()
  var sourceOfTruth: ServiceEntity<*>?
    get() = notStored()
    set(value) = notStored()

  fun resolve(kernel: Kernel, remoteApiDescriptor: RemoteApiDescriptor<T>): T = kernel.resolve(provider, api, remoteApiDescriptor)
}
