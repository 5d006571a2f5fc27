/*
 * Provides a single static prepare method whose body does nothing when called.
 */
package wan.util.barmemo;

public abstract class BarMemoUtil {

	public static void prepare(){
	}

}
