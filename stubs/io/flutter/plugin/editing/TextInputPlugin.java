// Stand-in for the Flutter engine's text input plugin (host side): the fields TokenEntry drives.
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import editing.ClientConfig;
import editing.EditingValue;
import shared.EditingTarget;

public class TextInputPlugin {
    public View a;
    public InputMethodManager b;
    public EditingTarget e;
    public ClientConfig f;
    public e_2 h;
    public boolean i;
    public Object j;
    public Rect l;
    /** The current autofill configuration, or null when no autofill session is open. */
    public ClientConfig m;
    public EditingValue n;
    public boolean o;
    public int stateChanges;

    public TextInputPlugin(View view) {
        a = view;
        b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        h = new e_2(view, null);
    }

    /** Ends the previous field's autofill session. */
    public void d() {
        m = null;
    }

    /** Records the config as the current autofill configuration when it has one. */
    public void e(ClientConfig config) {
        m = config.autofill != null ? config : null;
    }

    void onEditingStateChanged(e_2 state) {
        stateChanges++;
    }
}
