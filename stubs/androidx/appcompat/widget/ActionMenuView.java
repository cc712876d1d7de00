// Stand-in for AppCompat's ActionMenuView: holds its overflow presenter (public here).
package androidx.appcompat.widget;

import widgets.OverflowMenuPresenter;

public class ActionMenuView {
    public OverflowMenuPresenter mPresenter;
}
