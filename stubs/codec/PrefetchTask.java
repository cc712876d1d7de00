// Stand-in for a media prefetch task: finish() completes it.
package codec;

public interface PrefetchTask {
    void finish() throws Exception;
}
