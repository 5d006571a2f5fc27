/*
 * Function variant whose invoke takes two untyped arguments and returns an untyped result.
 */
package functions;

import base.Function;

public interface BinaryFunction extends Function {
    Object invoke(Object first, Object second);
}
