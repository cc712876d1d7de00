// Stand-in for the Flutter engine's mouse cursor channel handler.
package core;

import cursor.CursorTypeMap;

public class ScanContext {
    public static CursorTypeMap cursorTypes;

    /** The engine's view; a HostView that takes pointer icons. */
    public Object view;

    public ScanContext(Object view) {
        this.view = view;
    }
}
