// Stand-in for the location client library's Geofence interface.
package geoapi;

public interface Fence {
}
