/*
 * Computes the last value an arithmetic progression really reaches before passing its end bound,
 * using a modulo that never returns a negative value.
 */
package ranges;

public abstract class ProgressionUtilKt {
    private static final int differenceModulo(int a, int b, int step) {
        return mod(mod(a, step) - mod(b, step), step);
    }

    private static final int mod(int value, int divisor) {
        int remainder = value % divisor;
        return remainder >= 0 ? remainder : remainder + divisor;
    }

    public static final int progressionLastElement(int start, int end, int step) {
        if (step > 0) {
            // Example: start 1, end 10, step 4 gives mod(2 - 1, 4) = 1, so the last element is 9,
            // matching 1, 5, 9.
            return start >= end ? end : end - differenceModulo(end, start, step);
        }
        if (step < 0) {
            return start <= end ? end : end + differenceModulo(start, end, -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }
}
