/*
 * Describes ClangdApi to the RPC layer. call dispatches an incoming method name and argument array
 * onto a real implementation. clientStub wraps a transport proxy in ClangdApiClientStub.
 * getSignature supplies the serializers that encode each method's parameters and result. Method
 * names, argument positions and serializers must match across call, getSignature and the
 * interface, or values are cast or decoded as the wrong type.
 */
package fleet.cpp.common

import fleet.api.FileAddress
import fleet.api.HostId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

object ClangdApiRemoteApiDescriptorImpl : RemoteApiDescriptor<fleet.cpp.common.ClangdApi> {
  /**
   * Arguments are read by position and cast unchecked, so args must hold values in parameter
   * order; for notifyLoadIndex, args[0] is the deleted-paths list and args[1] is the symbols
   * directory path.
   */
  override suspend fun call(impl: fleet.cpp.common.ClangdApi, methodName: String, args: Array<Any?>): Any? {
    when (methodName) {
      "getHostId" -> {
        @Suppress("UNCHECKED_CAST")
        return impl.getHostId()
      }
      "preprocess" -> {
        @Suppress("UNCHECKED_CAST")
        return impl.preprocess(args[0] as fleet.api.FileAddress)
      }
      "notifyLoadGraph" -> {
        @Suppress("UNCHECKED_CAST")
        impl.notifyLoadGraph(args[0] as String)
        // Notification methods return Unit explicitly so the result matches the Unit serializer
        // declared in getSignature.
        return Unit
      }
      "notifyLoadIndex" -> {
        @Suppress("UNCHECKED_CAST")
        impl.notifyLoadIndex(args[0] as List<String>, args[1] as String)
        return Unit
      }
      "notifyIndexPartFinished" -> {
        @Suppress("UNCHECKED_CAST")
        impl.notifyIndexPartFinished(args[0] as String)
        return Unit
      }
      else -> throw IllegalStateException("fleet.cpp.common.ClangdApi does not have method $methodName")
    }
  }

  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): fleet.cpp.common.ClangdApi = ClangdApiClientStub(proxy)
  override fun getSignature(methodName: String): RpcSignature {
    return when (methodName) {
      "getHostId" -> {
        val args = arrayOf<fleet.rpc.ParameterDescriptor>()
        RpcSignature("getHostId", args, RemoteKind.Data(dataType = HostId.serializer()))
      }
      "preprocess" -> {
        val args = arrayOf(ParameterDescriptor("file", RemoteKind.Data(dataType = FileAddress.serializer())))
        // The result serializer is made nullable because preprocess may return null.
        RpcSignature("preprocess", args, RemoteKind.Data(dataType = ClangPreprocessResult.serializer().nullable))
      }
      "notifyLoadGraph" -> {
        val args = arrayOf(ParameterDescriptor("path", RemoteKind.Data(dataType = String.serializer())))
        RpcSignature("notifyLoadGraph", args, RemoteKind.Data(dataType = Unit.serializer()))
      }
      "notifyLoadIndex" -> {
        // Parameter descriptors are listed in the same order in which call reads the arguments.
        val args = arrayOf(ParameterDescriptor("deletedPaths", RemoteKind.Data(dataType = ListSerializer(String.serializer())))
                             ,
                           ParameterDescriptor("symbolsDirPath", RemoteKind.Data(dataType = String.serializer())))
        RpcSignature("notifyLoadIndex", args, RemoteKind.Data(dataType = Unit.serializer()))
      }
      "notifyIndexPartFinished" -> {
        val args = arrayOf(ParameterDescriptor("path", RemoteKind.Data(dataType = String.serializer())))
        RpcSignature("notifyIndexPartFinished", args, RemoteKind.Data(dataType = Unit.serializer()))
      }
      else -> error("fleet.cpp.common.ClangdApi does not have method $methodName")
    }
  }

  /**
   * This matches the interface name used in the error messages for unknown methods.
   */
  override val apiFqn: String = "fleet.cpp.common.ClangdApi"
}
