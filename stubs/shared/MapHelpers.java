// Stand-in for the video player plugin's map helpers.
package shared;

import java.util.Map;

public final class MapHelpers {
    private MapHelpers() {}

    public static void putDimensions(int width, Map map, String widthKey, int height, String heightKey) {
        map.put(widthKey, width);
        map.put(heightKey, height);
    }
}
