// Stand-in for Tink's ProtoKeySerialization: type URL, key proto bytes, output prefix type, id requirement.
package R4;

import com.google.crypto.tink.shaded.protobuf.ByteString;

public final class p_2 implements r_2 {
    public final String a;
    public final ByteString c;
    public final W4.u0_2 e;
    public final Integer f;

    public p_2(String a, ByteString c, W4.u0_2 e, Integer f) {
        this.a = a;
        this.c = c;
        this.e = e;
        this.f = f;
    }
}
