/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package wan.util.barmemo;

public abstract class BarMemoBase2 {
}
