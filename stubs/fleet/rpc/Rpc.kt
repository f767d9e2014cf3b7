// Stand-in for the host editor's fleet.rpc: remote API descriptors, their wire signatures, and a
// proxy that carries each call to the serving side and back as JSON.
package fleet.rpc

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

annotation class Rpc

interface RemoteApi<Metadata>

sealed interface RemoteKind {
  class Data(val dataType: KSerializer<*>) : RemoteKind
}

class ParameterDescriptor(val parameterName: String, val parameterKind: RemoteKind)

class RpcSignature(
  val methodName: String,
  val parameterDescriptors: Array<ParameterDescriptor>,
  val returnValueKind: RemoteKind,
)

interface RemoteApiDescriptor<T : RemoteApi<*>> {
  val apiFqn: String
  suspend fun call(impl: T, methodName: String, args: Array<Any?>): Any?
  fun getSignature(methodName: String): RpcSignature
  fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): T
}

@Suppress("UNCHECKED_CAST")
private val RemoteKind.serializer: KSerializer<Any?>
  get() = (this as RemoteKind.Data).dataType as KSerializer<Any?>

/**
 * The proxy that a client stub takes: each argument crosses to [impl] as JSON, and so does the result.
 */
fun <T : RemoteApi<*>> RemoteApiDescriptor<T>.proxyTo(impl: T): suspend (String, Array<Any?>) -> Any? = { methodName, args ->
  val signature = getSignature(methodName)
  val received = signature.parameterDescriptors.mapIndexed { i, parameter ->
    Json.decodeFromString(parameter.parameterKind.serializer, Json.encodeToString(parameter.parameterKind.serializer, args[i]))
  }
  val result = call(impl, methodName, received.toTypedArray())
  Json.decodeFromString(signature.returnValueKind.serializer, Json.encodeToString(signature.returnValueKind.serializer, result))
}
