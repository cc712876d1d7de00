// Stand-in for the measurement SDK's session record type.
package com.google.android.gms.internal.measurement;

public final class J1_2 {
}
