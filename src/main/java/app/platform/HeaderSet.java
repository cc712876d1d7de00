/*
 * Freezes the headers gathered by a builder into an unmodifiable map of unmodifiable lists, and
 * maps header names to their usual RTSP spelling. The constructor copies the builder's multimap
 * once, so later changes to the builder do not show through.
 */
package app.platform;

import builder.MultimapBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The RTSP headers collected by a TokenEntry builder, frozen in insertion order. */
public final class HeaderSet {
    private static final String[] KNOWN_NAMES = {
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
        "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
        "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
        "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"};

    public final Map<String, List<String>> entries;

    public HeaderSet(TokenEntry builder) {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e
                : ((Map<String, List<String>>) ((MultimapBuilder) builder.target).entries).entrySet()) {
            // Each value list is copied before it is wrapped, so neither the builder nor a caller
            // can change a frozen list; the LinkedHashMap keeps the builder's iteration order.
            copy.put(e.getKey(), Collections.unmodifiableList(new ArrayList<>(e.getValue())));
        }
        entries = Collections.unmodifiableMap(copy);
    }

    /** Known RTSP header names get their canonical spelling; any other name is returned as is. */
    public static String normalizeName(String name) {
        // Linear scan over the 32 known names: "cseq" returns "CSeq", "X-Custom" comes back
        // unchanged, and a null name matches nothing and is returned as null.
        for (String known : KNOWN_NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }
}
