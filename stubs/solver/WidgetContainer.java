// Stand-in for ConstraintLayout's ConstraintWidgetContainer.
package solver;

public class WidgetContainer extends Widget {
    public int minWidth;
    public int minHeight;
    /** Number of layout passes run. */
    public int layoutPasses;

    public void layout() {
        layoutPasses++;
    }
}
