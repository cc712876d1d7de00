// Stand-in for Tink's AesEaxKey proto message (version = 1, key_value = 3, params = 2).
package W4;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ProtoFields;

public final class r_2 {
    private final ProtoFields fields;
    private final ProtoFields params;

    private r_2(ProtoFields fields, ProtoFields params) {
        this.fields = fields;
        this.params = params;
    }

    /**
     * The registry argument is ignored here, while protobuf's parseFrom uses it to resolve
     * extensions.
     */
    public static r_2 G(ByteString bytes, com.google.crypto.tink.shaded.protobuf.r_2 registry)
            throws com.google.crypto.tink.shaded.protobuf.F_2 {
        ProtoFields fields = ProtoFields.parse(bytes);
        return new r_2(fields, fields.message(2));
    }

    public int E() {
        return fields.uint32(1);
    }

    public ByteString C() {
        return fields.bytes(3);
    }

    public ProtoFields D() {
        return params;
    }
}
