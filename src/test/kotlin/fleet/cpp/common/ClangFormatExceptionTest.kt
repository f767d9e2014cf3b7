/*
 * Pins the message ClangFormatException builds from a code: a fixed text for some codes, "Error N"
 * for 91 and 92, and "Unknown error" for the rest.
 */
package fleet.cpp.common

import kotlin.test.Test
import kotlin.test.assertEquals

class ClangFormatExceptionTest {
  @Test
  fun `each code gives its text and codes without text give Unknown error`() {
    assertEquals("No such file or directory", ClangFormatException(2).message)
    assertEquals("Protocol not supported", ClangFormatException(120).message)
    assertEquals("Stale NFS file handle", ClangFormatException(151).message)
    assertEquals("Error 91", ClangFormatException(91).message)
    assertEquals("Error 92", ClangFormatException(92).message)
    // Codes below 2, above 151 and gaps inside that range, such as 75, 100, 119 and 135, all give
    // "Unknown error".
    for (code in listOf(0, -1, 1, 75, 100, 119, 135, 152)) {
      assertEquals("Unknown error", ClangFormatException(code).message, "code $code")
    }
  }
}
