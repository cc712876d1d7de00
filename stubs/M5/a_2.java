// Stand-in for Firebase's LibraryVersion component type.
package M5;

public interface a_2 {
}
