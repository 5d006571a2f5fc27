/*
 * Extends Function with no added members, so it serves only as a distinct type.
 */
package functions;

import base.Function;

public interface FunctionMarkerB extends Function {
}
