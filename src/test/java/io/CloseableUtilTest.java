/*
 * Pins down closeFinally: a close failure is attached to the work's failure as suppressed, or
 * thrown by itself when there is no such failure.
 */
package io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.Closeable;
import java.io.IOException;

import org.junit.Test;

public class CloseableUtilTest {

	@Test
	public void aCloseErrorIsSuppressedByTheCauseOrThrownWithoutOne() throws IOException {
		IOException closeError = new IOException("close");
		Closeable failing = () -> {
			throw closeError;
		};
		RuntimeException cause = new RuntimeException("work");

		CloseableUtil.closeFinally(failing, cause);
		assertArrayEquals(new Throwable[] { closeError }, cause.getSuppressed());

		// With a null cause nothing can absorb the close error, so that same IOException must
		// escape.
		assertSame(closeError, assertThrows(IOException.class, () -> CloseableUtil.closeFinally(failing, null)));
	}

	@Test
	public void aCauseIsNeverSuppressedByItselfAndNullIsSkipped() throws IOException {
		IOException failure = new IOException("both");
		CloseableUtil.closeFinally(() -> {
			throw failure;
		}, failure);
		// Throwable.addSuppressed rejects a throwable suppressing itself, so closeFinally has to
		// skip that case; the empty array shows it did.
		assertArrayEquals(new Throwable[0], failure.getSuppressed());

		// This passes only if a null closeable is skipped without throwing.
		CloseableUtil.closeFinally(null, failure);
	}
}
