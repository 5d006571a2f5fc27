/*
 * Merges the standard List contract with MappedMarker, so one type carries both.
 */
package collections;

import java.util.List;

import contracts.MappedMarker;

public interface ListView extends List, MappedMarker {
}
