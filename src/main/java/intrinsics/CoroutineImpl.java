/*
 * Public abstract subclass of IntrinsicsBase that adds no members and inherits its static
 * suspension-marker getter.
 */
package intrinsics;

public abstract class CoroutineImpl extends IntrinsicsBase {
}
