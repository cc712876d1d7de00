// Stand-in for Tink's Serialization marker interface.
package R4;

public interface r_2 {
}
