// Stand-in for the client library's TaskApiCall builder (the action to run and its method key).
package apicall;

import checks.Checks;

public final class ApiCallBuilder {
    public Object action;
    public int methodKey;

    public static ApiCallBuilder create() {
        return new ApiCallBuilder();
    }

    /** The built call is this builder itself; the client reads its action. */
    public ApiCallBuilder build() {
        Checks.checkArgument("execute parameter required", action != null);
        return this;
    }
}
