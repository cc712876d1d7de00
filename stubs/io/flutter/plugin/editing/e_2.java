// Stand-in for the Flutter engine's listenable editing state.
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import editing.EditingValue;

public class e_2 {
    public final View view;
    public String text = "";
    public int selectionStart;
    public int selectionEnd;
    public int composingStart = -1;
    public int composingEnd = -1;
    public final List<TextInputPlugin> listeners = new ArrayList<>();

    public e_2(View view, EditingValue initial) {
        this.view = view;
        if (initial != null) {
            set(initial);
        }
    }

    private void set(EditingValue value) {
        text = value.text == null ? "" : value.text.toString();
        selectionStart = value.selectionStart;
        selectionEnd = value.selectionEnd;
        composingStart = value.composingStart;
        composingEnd = value.composingEnd;
    }

    /** Takes the text, selection and composing region of the value and notifies the listeners. */
    public void f(EditingValue value) {
        set(value);
        for (TextInputPlugin listener : new ArrayList<>(listeners)) {
            listener.onEditingStateChanged(this);
        }
    }

    /** Removes a listener. */
    public void e(TextInputPlugin listener) {
        listeners.remove(listener);
    }

    /** Adds a listener. */
    public void a(TextInputPlugin listener) {
        listeners.add(listener);
    }
}
