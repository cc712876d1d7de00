// Stand-in for the measurement SDK's event listener handle (v holds its executor).
package com.google.android.gms.internal.measurement;

public class k2 {
    public Object v;
}
