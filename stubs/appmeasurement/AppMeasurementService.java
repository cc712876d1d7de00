// Stand-in for the measurement SDK facade (not an Android Service): its client and event listeners.
package appmeasurement;

import connector.MeasurementListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AppMeasurementService {
    public final Object measurementClient;
    public final CopyOnWriteArrayList<MeasurementListener> listeners = new CopyOnWriteArrayList<>();

    public AppMeasurementService(Object measurementClient) {
        this.measurementClient = measurementClient;
    }

    public void registerListener(MeasurementListener listener) {
        listeners.add(listener);
    }
}
