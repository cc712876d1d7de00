// Stand-in for AppCompat's AppCompatResources.
package appres;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Calls Context.getDrawable directly, skipping AppCompat's own drawable loading.
 */
public final class ResourceLoader {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
