// Stand-in for the Flutter engine's accessibility bridge: builds events and records what it sends.
package io.flutter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityBridge {
    public final View a;
    public final List<AccessibilityEvent> sent = new ArrayList<>();

    public AccessibilityBridge(View view) {
        a = view;
    }

    /** Obtains an event of the given type for the virtual node. */
    public AccessibilityEvent d(int nodeId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(a.getContext().getPackageName());
        event.setSource(a, nodeId);
        return event;
    }

    /** Sends the event through the view's parent when accessibility is on; always records it. */
    public void h(AccessibilityEvent event) {
        ViewParent parent = a.getParent();
        AccessibilityManager manager =
                (AccessibilityManager) a.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (parent != null && manager != null && manager.isEnabled()) {
            parent.requestSendAccessibilityEvent(a, event);
        }
        sent.add(event);
    }

    public void g(int nodeId, int eventType) {
        h(d(nodeId, eventType));
    }
}
