// Stand-in for the location client library's LocationServices API key holder.
package geoapi;

public final class FenceApi {
    public static int apiId = 1;
}
