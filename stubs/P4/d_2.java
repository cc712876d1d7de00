// Stand-in for Tink's AesSivProtoSerialization: its key parser registration and prefix-type map.
package P4;

import W4.u0_2;
import app.dispatch.CaseDispatcher;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class d_2 {
    public static final R4.j_2 a = new R4.j_2("type.googleapis.com/google.crypto.tink.AesSivKey", new CaseDispatcher(20));

    /**
     * UNKNOWN_PREFIX has no entry and gives null; Tink's converter throws instead.
     */
    public static final Map<u0_2, b_2> e;

    static {
        EnumMap<u0_2, b_2> variants = new EnumMap<>(u0_2.class);
        variants.put(u0_2.TINK, b_2.TINK);
        variants.put(u0_2.CRUNCHY, b_2.CRUNCHY);
        variants.put(u0_2.LEGACY, b_2.CRUNCHY);
        variants.put(u0_2.RAW, b_2.NO_PREFIX);
        e = Collections.unmodifiableMap(variants);
    }
}
