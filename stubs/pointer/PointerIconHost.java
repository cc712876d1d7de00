// Stand-in for the Flutter engine's view that takes a pointer icon.
package pointer;

import android.view.PointerIcon;

public interface PointerIconHost {
    void setPointerIcon(PointerIcon icon);
}
