// Stand-in for Tink's key serializer marker interface.
package R4;

public interface l_2 {
}
