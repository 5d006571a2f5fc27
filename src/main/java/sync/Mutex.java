/*
 * Lock contract where lock takes an owner and a continuation and returns an untyped result.
 */
package sync;

import continuation.Continuation;

public interface Mutex {
    void unlock(Object owner);

    Object lock(Object owner, Continuation continuation);
}
