// Stand-in for an AppCompat tintable view: re-applies its tint list to the background on each state change.
package widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TintableView extends View {
    public ColorStateList tintList;
    /** The colour last applied, null when no tint. */
    public Integer appliedTint;

    public TintableView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        appliedTint = tintList == null ? null : tintList.getColorForState(getDrawableState(), tintList.getDefaultColor());
        Drawable background = getBackground();
        if (background != null) {
            background.setTintList(appliedTint == null ? null : ColorStateList.valueOf(appliedTint));
        }
    }
}
