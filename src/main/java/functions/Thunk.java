/*
 * Function variant whose invoke takes no arguments and returns an untyped result.
 */
package functions;

import base.Function;

public interface Thunk extends Function {
    Object invoke();
}
