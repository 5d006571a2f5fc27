/*
 * Function variant whose invoke takes four untyped arguments and returns an untyped result.
 */
package functions;

import base.Function;

public interface QuaternaryFunction extends Function {
    Object invoke(Object first, Object second, Object third, Object fourth);
}
