// Stand-in for Tink's AesGcmKey: the key the builder returns.
package aead;

public final class GcmKey extends K4.b_2 {
    public GcmKey() {
        super(null, null, null);
    }
}
