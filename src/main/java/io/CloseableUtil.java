/*
 * Closes a resource after a block ends while keeping the block's own exception primary: close
 * failures are attached to that exception as suppressed.
 */
package io;

import base.Exceptions;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableUtil {
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        // With no pending cause, a failure from close propagates to the caller directly.
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            Exceptions.addSuppressed(cause, closeException);
        }
    }
}
