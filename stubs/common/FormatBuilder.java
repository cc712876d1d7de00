// Stand-in for Media3's Format.Builder (the fields o_2.kt sets).
package common;

public class FormatBuilder {
    public String sampleMimeType;
    public long subsampleOffsetUs = Long.MAX_VALUE;
}
