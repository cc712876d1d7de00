// Stand-in for the Flutter engine's text input client configuration.
package editing;

import tokens.TokenStatusBuilder;

public class ClientConfig {
    /** The autofill settings; their value is the initial editing state. */
    public TokenStatusBuilder autofill;

    public ClientConfig(TokenStatusBuilder autofill) {
        this.autofill = autofill;
    }
}
