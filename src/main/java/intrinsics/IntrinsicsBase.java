/*
 * Returns the COROUTINE_SUSPENDED enum constant through a static getter, so callers share one
 * suspension marker.
 */
package intrinsics;

abstract class IntrinsicsBase extends IntrinsicsCore {

    public static Object getCoroutineSuspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
