package base;

/**
 * Common supertype of the function interfaces; it declares nothing.
 */
public interface Function {
}
