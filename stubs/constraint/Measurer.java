// Stand-in for ConstraintLayout's BasicMeasure.Measurer.
package constraint;

import measure.Measure;
import solver.Widget;

public interface Measurer {
    void measure(Widget widget, Measure measure);
}
