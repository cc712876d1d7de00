// Stand-in for the work library's delay-policy exception handed to its handler.
package policy;

import java.io.IOException;

public class PolicyException extends IOException {
    public PolicyException(String message) {
        super(message);
    }
}
