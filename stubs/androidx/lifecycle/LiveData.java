// Stand-in for AndroidX LiveData: pending post slot, current value and observers (fields public for callers outside the package).
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class LiveData {
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    public volatile Object mData = NOT_SET;
    public int mVersion = -1;
    public final List<Consumer<Object>> observers = new ArrayList<>();

    public void setValue(Object value) {
        mVersion++;
        mData = value;
        for (Consumer<Object> observer : new ArrayList<>(observers)) {
            observer.accept(value);
        }
    }
}
