// Stand-in for Room's reference holder (one mutable slot).
package holder;

public final class RefHolder {
    public Object value;
}
