// Stand-in for AndroidX core's ResourcesCompat.FontCallback.
package tint;

import android.graphics.Typeface;

public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface);

    public abstract void onFontRetrievalFailed(int reason);
}
