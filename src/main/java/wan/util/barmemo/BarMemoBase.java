/*
 * Empty abstract base type with no members of its own.
 */
package wan.util.barmemo;

public abstract class BarMemoBase {
}
