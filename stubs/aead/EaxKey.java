// Stand-in for Tink's AesEaxKey: the key the builder returns.
package aead;

public final class EaxKey extends K4.b_2 {
    public EaxKey() {
        super(null, null, null);
    }
}
