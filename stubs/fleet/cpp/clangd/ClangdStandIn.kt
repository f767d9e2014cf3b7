// Stand-in for the clangd side that serves ClangdApi (not part of this module): it preprocesses
// with Debian's `clang -E` and records the notifications it is sent.
package fleet.cpp.clangd

import fleet.api.FileAddress
import fleet.api.HostId
import fleet.cpp.common.ClangPreprocessResult
import fleet.cpp.common.ClangdApi
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ClangdStandIn(private val hostId: HostId) : ClangdApi {
  val notifications: MutableList<String> = mutableListOf()

  override suspend fun getHostId(): HostId = hostId

  override suspend fun preprocess(file: FileAddress): ClangPreprocessResult? {
    if (!File(file.path).isFile) return null
    return withContext(Dispatchers.IO) {
      val process = ProcessBuilder("clang", "-E", file.path).start()
      val diags = async { process.errorStream.bufferedReader().readText() }
      val ppOutput = process.inputStream.bufferedReader().readText()
      process.waitFor()
      ClangPreprocessResult(ppOutput, diags.await())
    }
  }

  override suspend fun notifyLoadGraph(path: String) {
    notifications += "notifyLoadGraph($path)"
  }

  override suspend fun notifyLoadIndex(deletedPaths: List<String>, symbolsDirPath: String) {
    notifications += "notifyLoadIndex($deletedPaths, $symbolsDirPath)"
  }

  override suspend fun notifyIndexPartFinished(path: String) {
    notifications += "notifyIndexPartFinished($path)"
  }
}
