// Stand-in for the Flutter engine's host view; View itself keeps the pointer icon.
package embedding;

import android.content.Context;
import android.view.View;

import pointer.PointerIconHost;

public class HostView extends View implements PointerIconHost {
    public HostView(Context context) {
        super(context);
    }
}
