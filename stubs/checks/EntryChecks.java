// Stand-in for the collections library's entry checks.
package checks;

public final class EntryChecks {
    private EntryChecks() {}

    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
