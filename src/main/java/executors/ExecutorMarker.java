/*
 * Package-private abstract class with no members, so it is visible only inside this package.
 */
package executors;

abstract class ExecutorMarker {
}
