/*
 * Checks the generated registrars for ClangdLogEntity and ClangFormatConfigEntity against the DB:
 * the values read back, unique attributes refuse duplicates, and deletes cascade in one direction
 * only. By default the helpers make fresh documents, so only the document a test passes in is
 * shared.
 */
package fleet.cpp.common

import fleet.api.FileAddress
import fleet.common.document.DocumentEntity
import fleet.kernel.Kernel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertSame
import kotlin.test.assertTrue

class EntitiesTest {
  private val kernel = Kernel().apply {
    db.register(ClangdLogEntityGeneratedRegistrar, ClangFormatConfigEntityGeneratedRegistrar, ClangdServiceGeneratedRegistrar)
  }
  private val db = kernel.db

  private fun document() = kernel.new(DocumentEntity::class)

  /**
   * Default arguments are evaluated on each call, so every log gets new documents unless some are
   * given.
   */
  private fun log(presentation: DocumentEntity = document(), model: DocumentEntity = document()) =
    kernel.new(ClangdLogEntity::class) { this.presentation = presentation; this.model = model }

  private fun config(directory: String, document: DocumentEntity = document()) =
    kernel.new(ClangFormatConfigEntity::class) { directoryAddress = FileAddress(directory); configDocument = document }

  @Test
  fun `a log entity reads back its documents and its uid`() {
    val presentation = document()
    val model = document()
    val log = log(presentation, model)
    assertSame(presentation, log.presentation)
    assertSame(model, log.model)
    // Kernel.new sets a UID.random for each entity, so a second log gets a different uid.
    assertNotEquals(log().uid, log.uid)
  }

  @Test
  fun `a clang-format config entity reads back its directory and document`() {
    val document = document()
    val config = config("/project/src", document)
    assertEquals(FileAddress("/project/src"), config.directoryAddress)
    assertSame(document, config.configDocument)
  }

  @Test
  fun `unique attributes refuse a second entity with the same value`() {
    val presentation = document()
    log(presentation)
    // The message carries the attribute's ident because DB.set puts that ident at the head of its
    // error.
    val refusedLog = assertFailsWith<IllegalStateException> { log(presentation) }
    assertTrue("ClangdLogEntity/presentation" in refusedLog.message!!)

    val document = document()
    config("/project/src", document)
    val sameDirectory = assertFailsWith<IllegalStateException> { config("/project/src") }
    assertTrue("ClangFormatConfigEntity/directoryAddress" in sameDirectory.message!!)
    val sameDocument = assertFailsWith<IllegalStateException> { config("/project/lib", document) }
    assertTrue("ClangFormatConfigEntity/configDocument" in sameDocument.message!!)
    // A new directory with a fresh document is accepted, so the refused attempts left no entity
    // behind.
    config("/project/lib")
  }

  @Test
  fun `deletes cascade along the flags and only that way`() {
    val presentation = document()
    val model = document()
    val log = log(presentation, model)
    // Deleting the model only drops the model reference from the log, so the log stays.
    db.delete(model)
    assertTrue(db.exists(log))
    db.delete(log)
    assertTrue(db.exists(presentation))

    val otherModel = document()
    val otherLog = log(model = otherModel)
    // Deleting a log does delete its model, so the cascade runs from the log to the model only.
    db.delete(otherLog)
    assertFalse(db.exists(otherModel))
    val presented = log(presentation)
    // For presentation, the cascade runs the other way: deleting the document removes the log that
    // holds it.
    db.delete(presentation)
    assertFalse(db.exists(presented))

    val document = document()
    val config = config("/project/src", document)
    // A config is deleted together with its document.
    db.delete(document)
    assertFalse(db.exists(config))
  }
}
