// Stand-in for AppCompat's AppCompatDrawableManager.
package tint;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableManager {
    private static DrawableManager instance;

    public final ResourceManager resourceManager = new ResourceManager();

    public static synchronized DrawableManager get() {
        if (instance == null) {
            instance = new DrawableManager();
        }
        return instance;
    }

    /** Stand-in for AppCompat's ResourceManagerInternal. */
    public static final class ResourceManager {
        /**
         * Ignores failIfNotKnown and applies no tint, unlike AppCompat's ResourceManagerInternal.
         */
        public Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
            return context.getDrawable(resId);
        }
    }
}
