/*
 * Serializable pair of preprocessor output text and diagnostics text, returned by preprocess.
 */
package fleet.cpp.common

import kotlinx.serialization.Serializable

@Serializable
data class ClangPreprocessResult(
  var ppOutput: String,
  var diags: String
)
