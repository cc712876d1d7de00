/*
 * Builds minimal protobuf encodings of seven key types by hand and checks that CaseDispatcher.d
 * turns each into a key with the expected size, variant, parameters and id requirement. The
 * dispatcher id selects the type: 0, 4, 8, 12, 16 and 20 in the order of T, with the CMAC type
 * reached through 99 and 24. Refusal tests feed each id a wrong type URL, a non-zero version,
 * truncated bytes, an unknown or mismatched output prefix, and key, IV or tag sizes the types do
 * not accept.
 */
package app.dispatch;

import static org.junit.Assert.*;

import W4.u0_2;
import aead.*;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import org.junit.Test;

public class CaseDispatcherKeyTest {
    /**
     * Type names appended to the type URL prefix; T[i] pairs with OK[i] and, in the refusal loop,
     * with dispatcher id 4 * i.
     */
    static final String[] T = {"AesEaxKey", "AesGcmKey", "AesGcmSivKey", "ChaCha20Poly1305Key",
            "XChaCha20Poly1305Key", "AesSivKey", "AesCmacKey"};

    // version field 1, key bytes field kf, params {field 1 = p} at field pf
    static byte[] pb(int version, int kf, int len, int pf, int p) {
        // Writes tag 8 (field 1, varint) and the version, then tag kf << 3 | 2 with a one-byte
        // length and len zero bytes, then optionally a two-byte nested message holding field 1 =
        // p. Version, len and p each take one byte, so they must stay below 128. Example: pb(0, 3,
        // 16, 2, 12) gives 08 00 1a 10, sixteen zeros, then 12 02 08 0c.
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(8);
        o.write(version);
        o.write(kf << 3 | 2);
        o.write(len);
        o.writeBytes(new byte[len]);
        if (pf > 0) o.writeBytes(new byte[] {(byte) (pf << 3 | 2), 2, 8, (byte) p});
        return o.toByteArray();
    }

    /**
     * One accepted encoding per entry of T, all version 0; only the EAX entry (params field 2,
     * value 12) and the CMAC entry (params field 3, value 16) carry nested parameters.
     */
    static final byte[][] OK = {pb(0, 3, 16, 2, 12), pb(0, 3, 16, 0, 0), pb(0, 3, 16, 0, 0), pb(0, 2, 32, 0, 0),
            pb(0, 3, 32, 0, 0), pb(0, 2, 32, 0, 0), pb(0, 2, 16, 3, 16)};

    static K4.b_2 d(int id, String type, byte[] proto, u0_2 prefix, Integer idReq) throws GeneralSecurityException {
        // The output prefix and id requirement travel with the encoded value; the refusal tests
        // show the dispatcher checks them against each other.
        return new CaseDispatcher(id).d(new R4.p_2("type.googleapis.com/google.crypto.tink." + type,
                ByteString.copyFrom(proto), prefix, idReq));
    }

    static String refused(Class<? extends Exception> c, int id, String type, byte[] proto, u0_2 prefix, Integer idReq) {
        // Returns the message so callers can check it as well as the type; assertThrows also
        // accepts subclasses of c.
        return assertThrows(c, () -> d(id, type, proto, prefix, idReq)).getMessage();
    }

    @Test
    public void dParsesEaxAndGcmKeys() throws Exception {
        // A 24-byte key with params value 16; the TINK prefix maps to oneBytePrefix and id 7 is
        // kept.
        EaxKey eax = (EaxKey) d(0, T[0], pb(0, 3, 24, 2, 16), u0_2.TINK, 7);
        assertEquals(24, ((EaxParameters) eax.parameters).keySize);
        assertSame(EaxVariant.oneBytePrefix, ((EaxParameters) eax.parameters).variant);
        assertEquals(24, eax.keyBytes.I());
        assertEquals(7, (int) eax.idRequirement);
        // RAW maps to noPrefix with no id requirement.
        GcmKey gcm = (GcmKey) d(4, T[1], pb(0, 3, 32, 0, 0), u0_2.RAW, null);
        assertEquals(32, ((GcmParameters) gcm.parameters).keySize);
        assertSame(GcmVariant.noPrefix, ((GcmParameters) gcm.parameters).variant);
        assertEquals(32, gcm.keyBytes.I());
        assertNull(gcm.idRequirement);
        // LEGACY maps to zeroBytePrefix and still keeps id 5.
        GcmKey legacy = (GcmKey) d(4, T[1], OK[1], u0_2.LEGACY, 5);
        assertSame(GcmVariant.zeroBytePrefix, ((GcmParameters) legacy.parameters).variant);
        assertEquals(5, (int) legacy.idRequirement);
    }

    @Test
    public void dParsesSivChaChaAndCmacKeys() throws Exception {
        // CRUNCHY on the id-8 type maps to variant L4.z_2.c.
        K4.b_2 siv = d(8, T[2], pb(0, 3, 32, 0, 0), u0_2.CRUNCHY, 5);
        assertEquals(32, ((L4.A_2) siv.parameters).keySize);
        assertSame(L4.z_2.c, ((L4.A_2) siv.parameters).variant);
        assertEquals(32, siv.keyBytes.I());
        assertEquals(5, (int) siv.idRequirement);
        // The id-12 and id-16 types give fixed parameter instances, compared by identity, for
        // LEGACY and TINK.
        assertSame(L4.D_2.c, d(12, T[3], OK[3], u0_2.LEGACY, 3).parameters);
        assertSame(L4.I_2.b, d(16, T[4], OK[4], u0_2.TINK, 4).parameters);
        // A 64-byte key is accepted for T[5] with RAW, giving NO_PREFIX and no id.
        K4.b_2 aesSiv = d(20, T[5], pb(0, 2, 64, 0, 0), u0_2.RAW, null);
        assertEquals(64, ((P4.c_2) aesSiv.parameters).keySize);
        assertSame(P4.b_2.NO_PREFIX, ((P4.c_2) aesSiv.parameters).variant);
        assertNull(aesSiv.idRequirement);
        // id 99 still parses AesCmacKey; params field 3 value 12 becomes the tag size.
        K4.b_2 cmac = d(99, T[6], pb(0, 2, 32, 3, 12), u0_2.TINK, 9);
        S4.d_2 cp = (S4.d_2) cmac.parameters;
        assertEquals(32, cp.keySize);
        assertEquals(12, cp.tagSize);
        assertSame(S4.d_2.Variant.TINK, cp.variant);
        assertEquals(9, (int) cmac.idRequirement);
    }

    @Test
    public void dRefusesBadSerializationsOfEveryType() {
        Class<GeneralSecurityException> g = GeneralSecurityException.class;
        for (int i = 0; i < 7; i++) {
            // Dispatcher id 4 * i expects type T[i]; each refusal below checks one failure on its
            // own.
            int id = i * 4;
            // A valid encoding under the next type's URL is refused with IllegalArgumentException,
            // so each id accepts only its own type.
            refused(IllegalArgumentException.class, id, T[(i + 1) % 7], OK[i], u0_2.TINK, 1);
            byte[] v1 = OK[i].clone();
            // Byte 1 holds the version; setting it to 1 must be refused.
            v1[1] = 1;
            refused(g, id, T[i], v1, u0_2.TINK, 1);
            // Tag 0x1a (field 3, length-delimited) claims 5 bytes but only one follows, so parsing
            // fails with a message starting "Parsing ".
            assertTrue(refused(g, id, T[i], new byte[] {0x1a, 5, 1}, u0_2.TINK, 1).startsWith("Parsing "));
            assertEquals("Unable to parse OutputPrefixType: 0", refused(g, id, T[i], OK[i], u0_2.UNKNOWN_PREFIX, 1));
            // TINK without an id requirement and RAW with one are both refused.
            refused(g, id, T[i], OK[i], u0_2.TINK, null);
            refused(g, id, T[i], OK[i], u0_2.RAW, 1);
        }
    }

    @Test
    public void dRefusesBadSizes() {
        Class<InvalidAlgorithmParameterException> ia = InvalidAlgorithmParameterException.class;
        Class<GeneralSecurityException> g = GeneralSecurityException.class;
        // A 20-byte EAX key fails with InvalidAlgorithmParameterException.
        refused(ia, 0, T[0], pb(0, 3, 20, 2, 12), u0_2.TINK, 1);
        // An IV of 8 is refused with a message naming the IV size.
        assertTrue(refused(g, 0, T[0], pb(0, 3, 16, 2, 8), u0_2.TINK, 1).contains("IV size"));
        refused(ia, 4, T[1], pb(0, 3, 20, 0, 0), u0_2.TINK, 1);
        refused(ia, 8, T[2], pb(0, 3, 24, 0, 0), u0_2.TINK, 1);
        // T[3] and T[4] refuse 16-byte keys with GeneralSecurityException, and T[5] refuses 16
        // bytes with InvalidAlgorithmParameterException.
        refused(g, 12, T[3], pb(0, 2, 16, 0, 0), u0_2.TINK, 1);
        refused(g, 16, T[4], pb(0, 3, 16, 0, 0), u0_2.TINK, 1);
        refused(ia, 20, T[5], pb(0, 2, 16, 0, 0), u0_2.TINK, 1);
        // CMAC reports the same message for a 20-byte key and for tag size 1.
        assertEquals("Parsing AesCmacKey failed", refused(g, 24, T[6], pb(0, 2, 20, 3, 16), u0_2.TINK, 1));
        assertEquals("Parsing AesCmacKey failed", refused(g, 24, T[6], pb(0, 2, 16, 3, 1), u0_2.TINK, 1));
    }
}
