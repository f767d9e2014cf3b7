/*
 * Tests that ClangdApi calls reach ClangdStandIn and come back after their JSON round trip, both
 * through a ClangdApi client stub and through the ClangdService entity and its stub, and that an
 * unknown method name fails in the descriptor. The kernel, provider, service and temp source are
 * fields, and the source is removed after each test.
 */
package fleet.cpp.common

import fleet.api.FileAddress
import fleet.api.HostId
import fleet.common.topology.ServiceProviderEntity
import fleet.cpp.clangd.ClangdStandIn
import fleet.kernel.Kernel
import fleet.rpc.proxyTo
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue

class ClangdRpcTest {
  /**
   * Only the service registrar is needed, as these tests make no log or config entities.
   */
  private val kernel = Kernel().apply { db.register(ClangdServiceGeneratedRegistrar) }
  private val clangd = ClangdStandIn(HostId("test-host"))
  /**
   * serve files clangd under this provider and ClangdApi's name, the same pair the service names
   * on the next line; this is the pair Kernel.resolve looks up.
   */
  private val provider = kernel.new(ServiceProviderEntity::class).also { kernel.serve(it, ClangdApiRemoteApiDescriptorImpl, clangd) }
  private val service = kernel.new(ClangdService::class) { api = ClangdApiRemoteApiDescriptorImpl.apiFqn; provider = this@ClangdRpcTest.provider }
  private val apiStub = ClangdApiRemoteApiDescriptorImpl.clientStub(ClangdApiRemoteApiDescriptorImpl.proxyTo(clangd))
  /**
   * clang -E turns TWICE(21) into (2 * (21)) on stdout and reports the #warning text "checked" on
   * stderr, which becomes diags.
   */
  private val source = File.createTempFile("rpc", ".cpp").apply { writeText("#define TWICE(x) (2 * (x))\nint n = TWICE(21);\n#warning checked\n") }

  @AfterTest
  fun deleteSource() {
    source.delete()
  }

  /**
   * The order is fixed: index 0 is the host id, 1 the preprocess result, 2 the missing file's
   * result, and 3 to 5 the three notifications.
   */
  private suspend fun callAll(api: ClangdApi): List<Any?> = listOf(
    api.getHostId(),
    api.preprocess(FileAddress(source.path)),
    api.preprocess(FileAddress(source.path + ".missing")),
    api.notifyLoadGraph("/graph"),
    api.notifyLoadIndex(listOf("/a.h", "/b.h"), "/symbols"),
    api.notifyIndexPartFinished("/part"),
  )

  @Test
  fun `ClangdApi calls cross the descriptor to the clangd stand-in and back`() = runBlocking {
    val results = callAll(apiStub)
    assertEquals(HostId("test-host"), results[0])
    val preprocessed = results[1] as ClangPreprocessResult
    assertTrue("int n = (2 * (21));" in preprocessed.ppOutput)
    assertTrue("checked" in preprocessed.diags)
    // A null result survives the JSON round trip as null.
    assertNull(results[2])
    assertEquals(
      listOf("notifyLoadGraph(/graph)", "notifyLoadIndex([/a.h, /b.h], /symbols)", "notifyIndexPartFinished(/part)"),
      clangd.notifications,
    )
  }

  @Test
  fun `the ClangdService entity and its client stub resolve to the clangd its provider serves`() = runBlocking(kernel) {
    // Collecting expected sends three notifications, and each of the two routes adds three more,
    // which gives the nine checked at the end.
    val expected = callAll(apiStub)
    val serviceStub = ClangdServiceRemoteApiDescriptorImpl.clientStub(ClangdServiceRemoteApiDescriptorImpl.proxyTo(service))
    for (route in listOf(service, serviceStub)) {
      val results = callAll(route)
      assertEquals(expected, results)
      assertNull(results[2])
    }
    assertEquals(9, clangd.notifications.size)
  }

  @Test
  fun `an unknown method fails with the descriptor's own error`() = runBlocking(kernel) {
    // Calling the descriptor directly and going through proxyTo both give the same message, which
    // names the API and the method.
    for (error in listOf(
      assertFailsWith<IllegalStateException> { ClangdApiRemoteApiDescriptorImpl.call(clangd, "format", emptyArray()) },
      assertFailsWith<IllegalStateException> { ClangdApiRemoteApiDescriptorImpl.proxyTo(clangd)("format", emptyArray()) },
    )) assertEquals("fleet.cpp.common.ClangdApi does not have method format", error.message)
    for (error in listOf(
      assertFailsWith<IllegalStateException> { ClangdServiceRemoteApiDescriptorImpl.call(service, "format", emptyArray()) },
      assertFailsWith<IllegalStateException> { ClangdServiceRemoteApiDescriptorImpl.proxyTo(service)("format", emptyArray()) },
    )) assertEquals("fleet.cpp.common.ClangdService does not have method format", error.message)
  }
}
