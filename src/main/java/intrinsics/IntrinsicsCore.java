package intrinsics;

/**
 * Empty abstract base of the intrinsics.
 */
abstract class IntrinsicsCore {
}
