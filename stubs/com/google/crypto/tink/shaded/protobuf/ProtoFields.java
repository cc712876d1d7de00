// Stand-in for Tink's generated key messages: the protobuf wire fields of one message, read with protobuf-java.
package com.google.crypto.tink.shaded.protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ProtoFields {
    private final Map<Integer, Long> varints = new HashMap<>();
    private final Map<Integer, byte[]> lengthDelimited = new HashMap<>();

    /** Parses a message; a later occurrence of a field replaces an earlier one, as in proto3. */
    public static ProtoFields parse(byte[] bytes) throws F_2 {
        ProtoFields fields = new ProtoFields();
        CodedInputStream input = CodedInputStream.newInstance(bytes);
        try {
            int tag;
            while ((tag = input.readTag()) != 0) {
                int number = WireFormat.getTagFieldNumber(tag);
                int wireType = WireFormat.getTagWireType(tag);
                if (wireType == WireFormat.WIRETYPE_VARINT) {
                    fields.varints.put(number, input.readUInt64());
                } else if (wireType == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                    fields.lengthDelimited.put(number, input.readByteArray());
                } else if (!input.skipField(tag)) {
                    break;
                }
            }
        } catch (IOException e) {
            throw new F_2("Protocol message could not be parsed", e);
        }
        return fields;
    }

    public static ProtoFields parse(ByteString bytes) throws F_2 {
        return parse(bytes.i());
    }

    /** A uint32 field; 0 when absent. */
    public int uint32(int number) {
        Long value = varints.get(number);
        return value == null ? 0 : value.intValue();
    }

    /** A bytes field; empty when absent. */
    public ByteString bytes(int number) {
        byte[] value = lengthDelimited.get(number);
        return ByteString.copyFrom(value == null ? new byte[0] : value);
    }

    /** A sub-message field; the empty message when absent. */
    public ProtoFields message(int number) throws F_2 {
        byte[] value = lengthDelimited.get(number);
        return parse(value == null ? new byte[0] : value);
    }

    /** The one size field (number 1) of a params message: the IV size of AesEaxParams, the tag size of AesCmacParams. */
    public int B() {
        return uint32(1);
    }
}
