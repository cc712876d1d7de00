// Stand-in for a list binder of the UI engine's platform views: scrolls its list.
package binders;

public interface ListBinder {
    void scrollTo(int position);
}
