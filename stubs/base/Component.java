// Stand-in for a library marker interface with no members.
package base;

public interface Component {
}
