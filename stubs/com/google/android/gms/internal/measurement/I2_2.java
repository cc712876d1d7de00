// Stand-in for Tink's SecretBytes (a private copy of key bytes, handed out only with access).
package com.google.android.gms.internal.measurement;

import java.util.Objects;

public final class I2_2 {
    private final byte[] bytes;

    private I2_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public static I2_2 m(byte[] bytes, K4.q_2 access) {
        Objects.requireNonNull(access, "SecretKeyAccess required");
        return new I2_2(bytes.clone());
    }

    /** The size in bytes. */
    public int I() {
        return bytes.length;
    }
}
