package contracts;

/**
 * Marker interface with no members, carried by views mapped over other data.
 */
public interface MappedMarker {
}
