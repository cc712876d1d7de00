// Stand-in for the work library's delay-policy handler interface.
package policy;

public interface WorkDelayPolicy {
    Object handle(PolicyException exception) throws PolicyException;
}
