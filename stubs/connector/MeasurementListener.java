// Stand-in for the analytics connector's on-event listener registered with the measurement SDK.
package connector;

public final class MeasurementListener {
    public final int kind;
    public final Object holder;

    public MeasurementListener(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }
}
