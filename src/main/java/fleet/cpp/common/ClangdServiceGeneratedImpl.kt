/*
 * Implements ClangdService as a rhizomedb entity. Each property reads and writes through RTget and
 * RTset, using the attribute id that entitySchema holds for it. It casts the untyped stored value
 * to the property's declared type. The ClangdApi operations carry no logic here. Each one resolves
 * the API for the kernel found in the calling coroutine's context, using
 * ClangdApiRemoteApiDescriptorImpl, and passes its arguments through unchanged.
 */
package fleet.cpp.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.FileAddress
import fleet.common.topology.ServiceEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.Kernel
import fleet.kernel.getKernel
import fleet.rpc.RemoteApiDescriptor
import fleet.util.UID
import kotlin.coroutines.coroutineContext

class ClangdServiceGeneratedImpl(
  eid: Int,
  initialized: Boolean,
  val entitySchema: ClangdServiceGeneratedSchema,
) : BaseEntity(eid, ClangdService::class, initialized), ClangdService {
  /**
   * The cast is non-null, so reading uid throws if RTget yields null for this entity.
   */
  override var uid: UID
    @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
      "SENSELESS_COMPARISON",
    )
    get() = RTget(this, entitySchema.uidAttr) as UID
    set(value: UID) {
      RTset(this, entitySchema.uidAttr, value)
    }
  
  /**
   * Like uid, api is stored under its own attribute id taken from the schema.
   */
  override var api: String
    @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
      "SENSELESS_COMPARISON",
    )
    get() = RTget(this, entitySchema.`apiAttr`) as String
    set(value: String) {
      RTset(this, entitySchema.`apiAttr`, value)
    }
  
  /**
   * The provider is stored as an entity reference and cast back to ServiceProviderEntity on read.
   */
  override var provider: ServiceProviderEntity
    @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
      "SENSELESS_COMPARISON",
    )
    get() = RTget(this, entitySchema.`providerAttr`) as ServiceProviderEntity
    set(value: ServiceProviderEntity) {
      RTset(this, entitySchema.`providerAttr`, value)
    }
  
  /**
   * The only nullable property; its nullable cast lets a null from RTget pass through as null.
   */
  override var sourceOfTruth: ServiceEntity<*>?
    @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
      "SENSELESS_COMPARISON",
    )
    get() = RTget(this, entitySchema.`sourceOfTruthAttr`) as ServiceEntity<*>?
    set(value: ServiceEntity<*>?) {
      RTset(this, entitySchema.`sourceOfTruthAttr`, value)
    }
  
  // Each call is forwarded to the API resolved through the kernel of the calling coroutine.
  override suspend fun `getHostId`(): fleet.api.HostId {
    // Resolution happens again on every call and no resolved API is kept on the entity, so each
    // call uses whatever kernel the current coroutine carries.
    return resolve(coroutineContext.getKernel(), ClangdApiRemoteApiDescriptorImpl).`getHostId`()
  }
  
  override suspend fun `preprocess`(`file`: FileAddress): ClangPreprocessResult? {
    return resolve(coroutineContext.getKernel(), ClangdApiRemoteApiDescriptorImpl).`preprocess`(file)
  }
  
  override suspend fun `notifyLoadGraph`(`path`: kotlin.String) {
    return resolve(coroutineContext.getKernel(), ClangdApiRemoteApiDescriptorImpl).`notifyLoadGraph`(path)
  }
  
  override suspend fun `notifyLoadIndex`(`deletedPaths`: kotlin.collections.List<kotlin.String>, `symbolsDirPath`: kotlin.String) {
    return resolve(coroutineContext.getKernel(), ClangdApiRemoteApiDescriptorImpl).`notifyLoadIndex`(deletedPaths, symbolsDirPath)
  }
  
  override suspend fun `notifyIndexPartFinished`(`path`: kotlin.String) {
    return resolve(coroutineContext.getKernel(), ClangdApiRemoteApiDescriptorImpl).notifyIndexPartFinished(path)
  }
  
  override fun `resolve`(
    `kernel`: Kernel,
    `remoteApiDescriptor`: RemoteApiDescriptor<ClangdApi>,
  ): ClangdApi {
    // Delegates to ClangdService's override, which calls the ServiceEntity implementation and
    // casts the result to ClangdApi.
    return super<ClangdService>.resolve(kernel, remoteApiDescriptor)
  }
}
