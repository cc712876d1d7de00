// Stand-in for a plugin's list-result holder: hands a list to its listener.
package batch;

import java.util.List;
import java.util.function.Consumer;

public final class ListNotifier {
    public final Consumer<List> listener;

    public ListNotifier(Consumer<List> listener) {
        this.listener = listener;
    }
}
