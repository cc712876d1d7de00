// Stand-in for the Flutter engine's platform view render target.
package io.flutter.plugin.platform;

import android.view.Surface;

public interface i_2 {
    void a(int width, int height);

    long b();

    int getHeight();

    Surface getSurface();

    int getWidth();

    void release();

    void scheduleFrame();
}
