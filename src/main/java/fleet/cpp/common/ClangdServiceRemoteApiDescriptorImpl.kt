/*
 * Describes ClangdService to the RPC layer. It dispatches incoming calls by method name to an
 * implementation, gives the parameter and return serializers for each method, and wraps a proxy
 * function into a client stub. The method names in call and getSignature must stay in step with
 * each other and with ClangdService. An unknown name throws through error.
 */
package fleet.cpp.common

import fleet.api.FileAddress
import fleet.api.HostId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.serializer

// Implementation of the [RemoteApiDescriptor] for [ClangdService]

public object ClangdServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<ClangdService> {
  /**
   * This fully qualified interface name also appears in the error messages of both dispatch
   * functions.
   */
  override val apiFqn: String = "fleet.cpp.common.ClangdService"

  /**
   * Arguments are positional and cast unchecked to the parameter types, so args must follow the
   * order getSignature gives. For notifyLoadIndex, args[0] is deletedPaths and args[1] is
   * symbolsDirPath.
   */
  override suspend fun call(
    impl: ClangdService,
    methodName: String,
    args: Array<Any?>,
  ): Any? = when(methodName) {
    "preprocess" -> 
      impl.preprocess(
        args[0] as FileAddress,
        )
    "getHostId" -> 
      impl.getHostId(
        )
    "notifyLoadGraph" -> 
      impl.notifyLoadGraph(
        args[0] as String,
        )
    "notifyLoadIndex" -> 
      impl.notifyLoadIndex(
        args[0] as List<String>,
        args[1] as String,
        )
    "notifyIndexPartFinished" -> 
      impl.notifyIndexPartFinished(
        args[0] as String,
        )
    else -> error("fleet.cpp.common.ClangdService does not have method $methodName")
  }

  override fun getSignature(methodName: String): RpcSignature = when(methodName) {
    "preprocess" -> {
      // preprocess can return null, so its return serializer is built for the nullable
      // ClangPreprocessResult.
      RpcSignature(
        methodName = "preprocess",
        parameterDescriptors = arrayOf(
          ParameterDescriptor("file", RemoteKind.Data(FileAddress.serializer())),
          ),
        returnValueKind = RemoteKind.Data(serializer<fleet.cpp.common.ClangPreprocessResult?>()),
        )
    }
    "getHostId" -> {
      RpcSignature(
        methodName = "getHostId",
        parameterDescriptors = arrayOf(
          ),
        returnValueKind = RemoteKind.Data(HostId.serializer()),
        )
    }
    "notifyLoadGraph" -> {
      RpcSignature(
        methodName = "notifyLoadGraph",
        parameterDescriptors = arrayOf(
          ParameterDescriptor("path", RemoteKind.Data(serializer<kotlin.String>())),
          ),
        returnValueKind = RemoteKind.Data(serializer<kotlin.Unit>()),
        )
    }
    "notifyLoadIndex" -> {
      // Descriptors are listed in argument order, matching the positions that call reads from
      // args.
      RpcSignature(
        methodName = "notifyLoadIndex",
        parameterDescriptors = arrayOf(
          ParameterDescriptor("deletedPaths", RemoteKind.Data(ListSerializer(serializer<kotlin.String>()))),
          ParameterDescriptor("symbolsDirPath", RemoteKind.Data(serializer<kotlin.String>())),
          ),
        returnValueKind = RemoteKind.Data(serializer<kotlin.Unit>()),
        )
    }
    "notifyIndexPartFinished" -> {
      RpcSignature(
        methodName = "notifyIndexPartFinished",
        parameterDescriptors = arrayOf(
          ParameterDescriptor("path", RemoteKind.Data(serializer<kotlin.String>())),
          ),
        returnValueKind = RemoteKind.Data(serializer<kotlin.Unit>()),
        )
    }
    else -> error("fleet.cpp.common.ClangdService does not have method $methodName")
  }

  /**
   * The suspend lambda is cast to a three-argument function whose last parameter is the
   * Continuation, which is how a two-parameter Kotlin suspend function is represented at runtime.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): ClangdService = ClangdServiceClientStub(proxy as Function3<String, Array<Any?>, kotlin.coroutines.Continuation<Any?>, Any?>)
}
