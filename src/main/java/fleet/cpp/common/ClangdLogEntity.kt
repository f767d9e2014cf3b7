/*
 * Shared entity that links a clangd log's presentation document to its model document, with
 * cascade-delete annotations on both links.
 */
package fleet.cpp.common

import com.jetbrains.rhizomedb.CascadeDelete
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Unique
import fleet.common.document.DocumentEntity
import fleet.kernel.SharedEntity

interface ClangdLogEntity : SharedEntity {
  @Unique
  @CascadeDeleteBy
  var `presentation`: DocumentEntity

  @CascadeDelete
  var `model`: DocumentEntity
}
