// Stand-in for the Kotlin runtime's Lazy value holder interface.
package core;

public interface SdkGlobals {
    Object getValue();
}
