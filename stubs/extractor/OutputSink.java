// Stand-in for Media3's ExtractorOutput.
package extractor;

public interface OutputSink {
    SampleSink openTrack(int id, int type);

    void onReady();

    void onStatus(SeekMap seekMap);
}
