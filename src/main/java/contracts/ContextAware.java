/*
 * Marker-only interface that adds nothing to what it inherits from Marker.
 */
package contracts;

public interface ContextAware extends Marker {
}
