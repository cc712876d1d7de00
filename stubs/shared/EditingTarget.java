// Stand-in for the Flutter engine's input target (client id and kind).
package shared;

import io.flutter.plugin.editing.h_2;

public class EditingTarget {
    public final int id;
    public final h_2 type;

    public EditingTarget(int id, h_2 type) {
        this.id = id;
        this.type = type;
    }
}
