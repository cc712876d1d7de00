// Stand-in for the Flutter engine's editable-transform corner visitor.
package geometry;

import io.flutter.plugin.editing.TextInputPlugin;

public class BoundsAccumulator {
    public TextInputPlugin plugin;
    public boolean affine;
    public double[] matrix;
    /** minX, maxX, minY, maxY; widened in place. */
    public double[] bounds;

    public void addPoint(double x, double y) {
        double[] m = matrix;
        double tx = m[0] * x + m[4] * y + m[12];
        double ty = m[1] * x + m[5] * y + m[13];
        if (!affine) {
            double w = m[3] * x + m[7] * y + m[15];
            tx /= w;
            ty /= w;
        }
        bounds[0] = Math.min(bounds[0], tx);
        bounds[1] = Math.max(bounds[1], tx);
        bounds[2] = Math.min(bounds[2], ty);
        bounds[3] = Math.max(bounds[3], ty);
    }
}
