// Stand-in for the firebase data-collection-default-enabled event payload.
package settings;

public final class CollectionToggle {
    public final boolean enabled;

    public CollectionToggle(boolean enabled) {
        this.enabled = enabled;
    }
}
