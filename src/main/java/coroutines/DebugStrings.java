package coroutines;

public abstract class DebugStrings {

    public static String classSimpleName(Object value) {
        return value.getClass().getSimpleName();
    }

    /**
     * The identity hash of value in hex, which stands for its address in debug output.
     */
    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
