// Stand-in for Tink's AesCmacKey proto message (version = 1, key_value = 2, params = 3).
package W4;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ProtoFields;

public final class b_2 {
    private final ProtoFields fields;
    private final ProtoFields params;

    private b_2(ProtoFields fields, ProtoFields params) {
        this.fields = fields;
        this.params = params;
    }

    /**
     * The registry argument is ignored here, while protobuf's parseFrom uses it to resolve
     * extensions.
     */
    public static b_2 G(ByteString bytes, com.google.crypto.tink.shaded.protobuf.r_2 registry)
            throws com.google.crypto.tink.shaded.protobuf.F_2 {
        ProtoFields fields = ProtoFields.parse(bytes);
        return new b_2(fields, fields.message(3));
    }

    public int E() {
        return fields.uint32(1);
    }

    public ByteString C() {
        return fields.bytes(2);
    }

    public ProtoFields D() {
        return params;
    }
}
