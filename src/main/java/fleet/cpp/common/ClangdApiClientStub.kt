/*
 * Client-side ClangdApi that sends every call through one invocationHandler. Each call passes the
 * method name and its arguments in declaration order, then casts the returned value to the
 * declared result type.
 */
package fleet.cpp.common

import fleet.api.FileAddress
import fleet.api.HostId

class ClangdApiClientStub(
  val invocationHandler: suspend (String, Array<kotlin.Any?>) -> Any?
) : ClangdApi {
  override suspend fun getHostId(): fleet.api.HostId {
    @Suppress("UNCHECKED_CAST")
    return invocationHandler("getHostId", emptyArray()) as fleet.api.HostId
  }
  override suspend fun preprocess(file: fleet.api.FileAddress): ClangPreprocessResult? {
    @Suppress("UNCHECKED_CAST")
    return invocationHandler("preprocess", arrayOf(file)) as ClangPreprocessResult?
  }
  /**
   * The as Unit casts require the handler to return Unit for notifications; any other value throws
   * ClassCastException.
   */
  override suspend fun notifyLoadGraph(path: String) {
    invocationHandler("notifyLoadGraph", arrayOf(path)) as Unit
  }
  override suspend fun notifyLoadIndex(deletedPaths: List<String>, symbolsDirPath: String) {
    invocationHandler("notifyLoadIndex", arrayOf(deletedPaths, symbolsDirPath)) as Unit
  }
  override suspend fun notifyIndexPartFinished(path: String) {
    invocationHandler("notifyIndexPartFinished", arrayOf(path)) as Unit
  }
}
