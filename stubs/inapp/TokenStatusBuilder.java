// Stand-in for the analytics connector's in-app-messaging listener holder.
package inapp;

import appmeasurement.AppMeasurementService;

import com.google.android.gms.internal.measurement.k2;

import connector.MeasurementListener;

import java.util.Set;

public final class TokenStatusBuilder {
    public k2 listener;
    public AppMeasurementService service;
    public MeasurementListener measurementListener;
    public Set eventNames;
}
