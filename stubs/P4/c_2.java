// Stand-in for Tink's AesSivParameters.
package P4;

public final class c_2 {
    public final int keySize;
    public final b_2 variant;

    /**
     * Any key size is accepted here; Tink's builder allows only 32, 48 or 64 bytes.
     */
    public c_2(int keySize, b_2 variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
