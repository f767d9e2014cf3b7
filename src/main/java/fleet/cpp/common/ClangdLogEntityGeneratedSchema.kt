/*
 * Holds the three attribute ids found by the registrar and serves as the factory that creates
 * ClangdLogEntity instances.
 */
package fleet.cpp.common

import com.jetbrains.rhizomedb.impl.EntityFactory

public class ClangdLogEntityGeneratedSchema(
  public val uidAttr: Long,
  public val `modelAttr`: Long,
  public val `presentationAttr`: Long,
) : EntityFactory {
  @Suppress(
    "UNCHECKED_CAST",
    "UNNECESSARY_NOT_NULL_ASSERTION",
  )
  /**
   * Every entity it creates gets this same schema instance, so all of them read the same attribute
   * ids.
   */
  override fun `create`(`eid`: Int, `initialized`: Boolean): com.jetbrains.rhizomedb.Entity =
    ClangdLogEntityGeneratedImpl(
      `eid`,
      `initialized`,
      this,
    )
}
