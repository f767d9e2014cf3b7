// The host's part, done once: makes the kernel and its database, registers this module's three
// registrars, serves ClangdApi with the clangd stand-in, then uses each job and prints what came back.
package fleet.cpp.example

import fleet.api.FileAddress
import fleet.api.HostId
import fleet.common.document.DocumentEntity
import fleet.common.loggedEvents
import fleet.common.topology.ServiceProviderEntity
import fleet.cpp.clangd.ClangdStandIn
import fleet.cpp.common.*
import fleet.kernel.Kernel
import fleet.rpc.proxyTo
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * Runs each demonstration once, in this order. The parts before the Kernel need no database. Every
 * kernel.new after it depends on the registrars at 32, because DB.new looks up a factory by type
 * and throws for a type that no registrar named.
 */
fun main() {
  println("== ClangFormatException")
  // Going by ClangFormatExceptionTest, these print "No such file or directory", "Error 91",
  // "Unknown error" and "Stale NFS file handle".
  for (code in listOf(2, 91, 100, 151)) println("$code: ${ClangFormatException(code).message}")

  println("== clangd UI settings")
  for (key in FleetClangdSettingsKeys.clangdUISettings) println("${key.name} = ${key.default} (${key.location})")
  println("configurators: ${CLANGD_CONFIGURATOR_ID.id}, ${CLANGD_INDEX_CONFIGURATOR_ID.id}")

  println("== indexer crash report")
  ClangdIndexerReports.logCrash(3)
  // loggedEvents is one global list, so last() is the crash just logged only because nothing else
  // logs between these two lines.
  with(loggedEvents.last()) { println("${group.groupId} v${group.version} ${group.type}: $eventId $fields") }

  val kernel = Kernel()
  val db = kernel.db
  db.register(ClangdLogEntityGeneratedRegistrar, ClangFormatConfigEntityGeneratedRegistrar, ClangdServiceGeneratedRegistrar)
  fun document() = kernel.new(DocumentEntity::class)

  println("== ClangdLogEntity")
  val presentation = document()
  val model = document()
  val log = kernel.new(ClangdLogEntity::class) { this.presentation = presentation; this.model = model }
  println("presentation = ${log.presentation}, model = ${log.model}, uid = ${log.uid.id}")
  // presentation is unique, so the first assignment throws and the model's document() is never
  // made; DB.new then drops the half-made log, and tryNew prints the refusal.
  tryNew("a second log with the same presentation") {
    kernel.new(ClangdLogEntity::class) { this.presentation = presentation; this.model = document() }
  }
  // Deleting a log also deletes its model, so this prints false.
  db.delete(log)
  println("log deleted: its model exists = ${db.exists(model)}")
  val otherPresentation = document()
  val otherLog = kernel.new(ClangdLogEntity::class) { this.presentation = otherPresentation; this.model = document() }
  // For presentation, the cascade runs the other way: deleting the document deletes the log that
  // holds it, so this prints false.
  db.delete(otherPresentation)
  println("presentation deleted: its log exists = ${db.exists(otherLog)}")

  println("== ClangFormatConfigEntity")
  val configDocument = document()
  val config = kernel.new(ClangFormatConfigEntity::class) {
    directoryAddress = FileAddress("/project/src")
    this.configDocument = configDocument
  }
  println("directoryAddress = ${config.directoryAddress}, configDocument = ${config.configDocument}")
  tryNew("a second config for the same directory") {
    kernel.new(ClangFormatConfigEntity::class) { directoryAddress = FileAddress("/project/src"); this.configDocument = document() }
  }
  tryNew("a second config with the same document") {
    kernel.new(ClangFormatConfigEntity::class) { directoryAddress = FileAddress("/project/lib"); this.configDocument = configDocument }
  }
  db.delete(configDocument)
  println("config document deleted: its config exists = ${db.exists(config)}")

  val provider = kernel.new(ServiceProviderEntity::class)
  val clangd = ClangdStandIn(HostId("local-host"))
  kernel.serve(provider, ClangdApiRemoteApiDescriptorImpl, clangd)
  // The service names the same provider and API name that serve used, and that pair is how the
  // service's calls reach clangd.
  val service = kernel.new(ClangdService::class) { api = ClangdApiRemoteApiDescriptorImpl.apiFqn; this.provider = provider }
  val source = File.createTempFile("example", ".c")
  source.writeText("#define SQUARE(x) ((x) * (x))\nint area = SQUARE(7);\n")
  val routes = listOf(
    "ClangdApi client stub" to ClangdApiRemoteApiDescriptorImpl.clientStub(ClangdApiRemoteApiDescriptorImpl.proxyTo(clangd)),
    "ClangdService entity" to service,
    "ClangdService client stub" to ClangdServiceRemoteApiDescriptorImpl.clientStub(ClangdServiceRemoteApiDescriptorImpl.proxyTo(service)),
  )
  // The kernel goes into the coroutine context, where getKernel looks for it; ClangdRpcTest runs
  // the ClangdApi client stub route without it.
  runBlocking(kernel) {
    for ((route, api) in routes) {
      println("== $route")
      println("getHostId: ${api.getHostId()}")
      // The !! holds because the temp file exists; ClangdStandIn returns null only for a path that
      // is not a file, as the next lines show.
      val result = api.preprocess(FileAddress(source.path))!!
      // Dropping blank lines and lines starting with # leaves the expanded code, here [int area =
      // ((7) * (7));].
      println("preprocess: ${result.ppOutput.lines().filter { it.isNotBlank() && !it.startsWith("#") }}, diags: '${result.diags}'")
      println("preprocess of a missing file: ${api.preprocess(FileAddress(source.path + ".missing"))}")
      api.notifyLoadGraph("/project/graph")
      api.notifyLoadIndex(listOf("/project/old.h"), "/project/symbols")
      api.notifyIndexPartFinished("/project/part1")
    }
  }
  source.delete()
  // Each of the three routes sent the same three notifications, so nine entries are listed, in
  // route order.
  println("clangd recorded: ${clangd.notifications}")
}

/**
 * Catches only IllegalStateException, the type error() throws when DB.set meets a unique value
 * that another entity already holds; any other exception propagates.
 */
private fun tryNew(what: String, block: () -> Unit) = try {
  block()
  println("$what: made")
} catch (e: IllegalStateException) {
  println("$what: refused (${e.message})")
}
