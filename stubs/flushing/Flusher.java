// Stand-in for a buffered writer: flush() writes out what it holds.
package flushing;

public interface Flusher {
    void flush();
}
