// Stand-in for AppCompat's Toolbar: holds its menu view (public here).
package androidx.appcompat.widget;

public class Toolbar {
    public ActionMenuView mMenuView;
}
