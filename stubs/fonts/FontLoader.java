// Stand-in for AndroidX core's ResourcesCompat font loading.
package fonts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

import tint.FontCallback;

public final class FontLoader {
    public static Typeface load(Context context, int id, TypedValue value, int style, FontCallback callback,
                                boolean isRequestFromLayoutInflator) {
        Typeface typeface;
        try {
            context.getResources().getValue(id, value, true);
            typeface = context.getResources().getFont(id);
        } catch (Resources.NotFoundException e) {
            // A missing font gives null here, whereas ResourcesCompat throws NotFoundException
            // when no callback was given.
            typeface = null;
        }
        if (typeface != null && style != 0) {
            typeface = Typeface.create(typeface, style);
        }
        if (callback != null) {
            if (typeface != null) {
                callback.onFontRetrieved(typeface);
            } else {
                callback.onFontRetrievalFailed(-3);
            }
        }
        return typeface;
    }
}
