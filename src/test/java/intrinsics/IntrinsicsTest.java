/*
 * Checks that each accessor of the suspension marker returns the one enum constant, and that the
 * enum's private entries list equals values() in order and implements MappedMarker.
 */
package intrinsics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import contracts.MappedMarker;

public class IntrinsicsTest {

	@Test
	public void theSuspendedMarkerAndTheEntriesView() throws Exception {
		assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, IntrinsicsBase.getCoroutineSuspended());
		assertSame(IntrinsicsBase.getCoroutineSuspended(), CoroutineImpl.getCoroutineSuspended());

		// The entries field is private, so reflection with setAccessible is needed to read it
		// here.
		Field field = CoroutineSingletons.class.getDeclaredField("entries");
		field.setAccessible(true);
		List<?> entries = (List<?>) field.get(null);
		assertEquals(Arrays.asList(CoroutineSingletons.values()), entries);
		assertTrue(entries instanceof MappedMarker);
	}
}
