// Stand-in for ConstraintLayout's ConstraintWidget.
package solver;

public class Widget {
    public int[] dimensionBehaviors = new int[2];
    public int[] matchConstraintDefaults = new int[2];
    public float dimensionRatio;
    public boolean hasBaseline;
    public int baselineDistance;
    private int width;
    private int height;

    /**
     * Unlike ConstraintWidget, a gone widget does not read as 0, and sizes are not clamped to
     * minimums.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
