/*
 * Client-side stub for ClangdService that turns each suspend call into one invocation of
 * invocationHandler. Every method packs its arguments in parameter order into an array and passes
 * the method name, that array and its own continuation to the handler. It then casts the outcome
 * to the declared return type. Through suspendCoroutineUninterceptedOrReturn the handler may
 * return the result at once, or return the suspension marker and resume the continuation later.
 */
package fleet.cpp.common

import fleet.api.FileAddress
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Handler arguments are the method name, the positional argument array and the caller's
 * continuation; the name string is the only way the handler can tell the calls apart.
 */
class ClangdServiceClientStub(
  val invocationHandler: Function3<kotlin.String, kotlin.Array<kotlin.Any?>, kotlin.coroutines.Continuation<kotlin.Any?>, kotlin.Any?>,
) : ClangdService {
  @Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "SENSELESS_COMPARISON",
  )
  override suspend fun `getHostId`(): fleet.api.HostId {
    return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
      val argumentExpressions = emptyArray<kotlin.Any?>()
      // With no parameters, the handler still gets an array, just an empty one.
      invocationHandler("getHostId", argumentExpressions, continuation)
    } as fleet.api.HostId
    
  }
  
  @Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "SENSELESS_COMPARISON",
  )
  override suspend fun `preprocess`(`file`: FileAddress): ClangPreprocessResult? {
    return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
      val argumentExpressions = arrayOf<kotlin.Any?>(`file`)
      invocationHandler("preprocess", argumentExpressions, continuation)
    } as ClangPreprocessResult?
    
  }
  
  @Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "SENSELESS_COMPARISON",
  )
  /**
   * Unit-returning calls still cast the outcome, so the handler must produce Unit for them.
   */
  override suspend fun `notifyLoadGraph`(`path`: kotlin.String) {
    return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
      val argumentExpressions = arrayOf<kotlin.Any?>(`path`)
      invocationHandler("notifyLoadGraph", argumentExpressions, continuation)
    } as kotlin.Unit
    
  }
  
  @Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "SENSELESS_COMPARISON",
  )
  /**
   * Both arguments go in declaration order, deletedPaths at index 0 and symbolsDirPath at index 1.
   */
  override suspend fun `notifyLoadIndex`(`deletedPaths`: kotlin.collections.List<kotlin.String>, `symbolsDirPath`: kotlin.String) {
    return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
      val argumentExpressions = arrayOf<kotlin.Any?>(`deletedPaths`, `symbolsDirPath`)
      invocationHandler("notifyLoadIndex", argumentExpressions, continuation)
    } as kotlin.Unit
    
  }
  
  @Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "SENSELESS_COMPARISON",
  )
  override suspend fun `notifyIndexPartFinished`(`path`: kotlin.String) {
    return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
      val argumentExpressions = arrayOf<kotlin.Any?>(`path`)
      invocationHandler("notifyIndexPartFinished", argumentExpressions, continuation)
    } as kotlin.Unit
    
  }
}
