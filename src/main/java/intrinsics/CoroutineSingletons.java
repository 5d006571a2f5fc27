/*
 * Enumerates three marker states and keeps a list view over values() in the private entries field.
 */
package intrinsics;

import collections.ListView;
import collections.ListViews;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final ListView entries = ListViews.of(values());
}
