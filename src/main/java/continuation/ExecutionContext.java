package continuation;

/**
 * The context a continuation is resumed within.
 */
public interface ExecutionContext {
}
