// Stand-in for the measurement library's event (name, timestamp, parameters).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class c_2 implements Cloneable {
    public final String name;
    public final long timestamp;
    public final Bundle params;

    public c_2(String name, long timestamp, Bundle params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }

    /** A copy with its own parameter bundle. */
    @Override
    public Object clone() {
        return new c_2(name, timestamp, params == null ? null : new Bundle(params));
    }
}
