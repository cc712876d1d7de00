// Stand-in for Media3's ExtractorInput; the same input as InputSource (BufferedInput is one).
package extractor;

public interface ExtractorInput extends InputSource {
}
