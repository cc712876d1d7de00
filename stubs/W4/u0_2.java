// Stand-in for Tink's OutputPrefixType proto enum.
package W4;

public enum u0_2 {
    UNKNOWN_PREFIX,
    TINK,
    LEGACY,
    RAW,
    CRUNCHY;

    /** The wire number (equal to the ordinal for these constants). */
    public int b() {
        return ordinal();
    }
}
