/*
 * Declares the RPC interface for clangd: fetching the host id, preprocessing one file, and sending
 * notifications about loading a graph, an index and finished index parts.
 */
package fleet.cpp.common

import fleet.api.FileAddress
import fleet.api.HostId
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc

@Rpc
interface ClangdApi : RemoteApi<Unit> {
  suspend fun getHostId(): HostId
  suspend fun preprocess(file: FileAddress): ClangPreprocessResult?
  suspend fun notifyLoadGraph(path: String)
  suspend fun notifyLoadIndex(deletedPaths: List<String>, symbolsDirPath: String)
  suspend fun notifyIndexPartFinished(path: String)
}
