// Stand-in for the Kotlin runtime's lazy thread-safety modes.
package core;

public enum ThreadSafetyMode {
    SYNCHRONIZED
}
