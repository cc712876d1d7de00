// Stand-in for the data store's storage interface (marker).
package coordination;

public interface StorageBackend {
}
