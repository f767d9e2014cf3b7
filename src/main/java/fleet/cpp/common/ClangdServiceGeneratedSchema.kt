/*
 * Acts as the EntityFactory for ClangdService entities, passing its four attribute ids into each
 * ClangdServiceGeneratedImpl it creates.
 */
package fleet.cpp.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class ClangdServiceGeneratedSchema(
  public val uidAttr: Long,
  public val apiAttr: Long,
  public val providerAttr: Long,
  public val sourceOfTruthAttr: Long,
) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity = ClangdServiceGeneratedImpl(eid, initialized, this)
}
