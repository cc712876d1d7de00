// Stand-in for AndroidX ListViewAutoScrollHelper: the list it scrolls and its running flags.
package autoscroll;

import android.view.View;
import android.widget.ListView;

public class AutoScroller {
    public boolean active;
    public boolean firstRun = true;
    public boolean needsTouchCancel;
    public final ScrollerState state = new ScrollerState();
    public final View view;
    public final ListView listView;
    /** 1 scrolls down the list, -1 up. */
    public int direction = 1;

    public AutoScroller(ListView listView) {
        this.view = listView;
        this.listView = listView;
    }

    public boolean isScrolling() {
        return listView.canScrollList(direction);
    }
}
