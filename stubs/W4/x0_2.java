// Stand-in for Tink's XChaCha20Poly1305Key proto message (version = 1, key_value = 3).
package W4;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ProtoFields;

public final class x0_2 {
    private final ProtoFields fields;

    private x0_2(ProtoFields fields) {
        this.fields = fields;
    }

    /**
     * The registry argument is ignored here, while protobuf's parseFrom uses it to resolve
     * extensions.
     */
    public static x0_2 E(ByteString bytes, com.google.crypto.tink.shaded.protobuf.r_2 registry)
            throws com.google.crypto.tink.shaded.protobuf.F_2 {
        return new x0_2(ProtoFields.parse(bytes));
    }

    public int C() {
        return fields.uint32(1);
    }

    public ByteString B() {
        return fields.bytes(3);
    }
}
