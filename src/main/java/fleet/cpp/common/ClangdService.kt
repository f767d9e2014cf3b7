/*
 * Declares the RPC-exposed ClangdApi service as a ServiceEntity, and names which supertype's
 * implementation it inherits where both could supply one.
 */
package fleet.cpp.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Ident
import fleet.common.topology.ServiceEntity
import fleet.kernel.Kernel
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.Rpc
import kotlin.reflect.KClass

@Rpc
@Ident(ident = "fleet.cpp.common.ClangdApi")
public interface ClangdService : ServiceEntity<ClangdApi>, ClangdApi {
  /**
   * The qualified super call picks the ServiceEntity default explicitly.
   */
  public override val `entityClass`: KClass<out Entity>
    get() = super<fleet.common.topology.ServiceEntity>.entityClass
  
  public override fun `resolve`(
    `kernel`: Kernel,
    `remoteApiDescriptor`: RemoteApiDescriptor<ClangdApi>,
  ): ClangdApi {
    // The cast narrows the generic result and throws ClassCastException if the resolved object is
    // not a ClangdApi.
    return super<ServiceEntity>.resolve(kernel, remoteApiDescriptor) as ClangdApi
  }
}
