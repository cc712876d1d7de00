// Stand-in for AppCompat's menu-invalidate callback.
package activity;

public interface InvalidateCallback {
}
