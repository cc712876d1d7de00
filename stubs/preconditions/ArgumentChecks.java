// Stand-in for Guava's CollectPreconditions.
package preconditions;

public final class ArgumentChecks {
    public static int checkNonNegative(String name, int value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
