/*
 * Function variant whose invoke takes one untyped argument and returns an untyped result.
 */
package functions;

import base.Function;

public interface UnaryFunction extends Function {
    Object invoke(Object argument);
}
