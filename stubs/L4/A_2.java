// Stand-in for Tink's AesGcmSivParameters.
package L4;

public final class A_2 {
    public final int keySize;
    public final z_2 variant;

    /**
     * Takes any key size, while Tink's builder rejects sizes other than 16 or 32 bytes.
     */
    public A_2(int keySize, z_2 variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
