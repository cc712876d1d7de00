// Stand-in for AppCompat's ActionMenuPresenter: whether the overflow popup is showing.
package widgets;

public class OverflowMenuPresenter {
    public boolean showing;

    public boolean showOverflowMenu() {
        if (showing) {
            return false;
        }
        showing = true;
        return true;
    }
}
