package base;

public abstract class Exceptions {

    /**
     * Records exception as suppressed by cause; an exception is never added to itself.
     */
    public static void addSuppressed(Throwable cause, Throwable exception) {
        if (cause != exception) {
            cause.addSuppressed(exception);
        }
    }
}
