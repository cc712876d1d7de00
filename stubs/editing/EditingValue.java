// Stand-in for the Flutter engine's text editing state value.
package editing;

/**
 * Mutable here; the engine's edit-state fields are final.
 */
public class EditingValue {
    public String text;
    public int selectionStart;
    public int selectionEnd;
    public int composingStart;
    public int composingEnd;

    public EditingValue(String text, int selectionStart, int selectionEnd, int composingStart, int composingEnd) {
        this.text = text;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.composingStart = composingStart;
        this.composingEnd = composingEnd;
    }
}
