// Stand-in for the analytics connector's crashlytics listener holder.
package reporting;

import appmeasurement.AppMeasurementService;

import com.google.android.gms.internal.measurement.k2;

import connector.MeasurementListener;

public final class ClxListener {
    public final AppMeasurementService service;
    public final k2 listener;

    public ClxListener(AppMeasurementService service, k2 listener) {
        this.service = service;
        this.listener = listener;
        service.registerListener(new MeasurementListener(1, this));
    }
}
