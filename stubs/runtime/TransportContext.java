// Stand-in for the data-transport runtime's TransportContext.
package runtime;

import transport.Priority;

/**
 * Unlike the library's value class, two equal contexts here compare by identity.
 */
public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
