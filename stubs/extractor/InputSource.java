// Stand-in for Media3's ExtractorInput position query (what o_2.kt reads of an input).
package extractor;

public interface InputSource {
    long currentPosition();
}
