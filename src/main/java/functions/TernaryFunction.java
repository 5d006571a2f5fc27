/*
 * Function variant whose invoke takes three untyped arguments and returns an untyped result.
 */
package functions;

import base.Function;

public interface TernaryFunction extends Function {
    Object invoke(Object first, Object second, Object third);
}
