package contracts;

/**
 * Marker interface with no members.
 */
public interface Marker {
}
