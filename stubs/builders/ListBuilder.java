// Stand-in for the location client library's GeofencingRequest.Builder.
package builders;

import java.util.ArrayList;

public final class ListBuilder {
    public final int kind;
    public int trigger;
    public Object items = new ArrayList<>();
    public Object tag;

    public ListBuilder(int kind) {
        this.kind = kind;
    }
}
