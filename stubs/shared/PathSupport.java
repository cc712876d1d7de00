// Stand-in for okio's path parsing helper (String -> Path, optionally normalized).
package shared;

import files.FilePath;

import java.util.ArrayList;

public final class PathSupport {
    public static FilePath toPath(String text, boolean normalize) {
        if (!normalize) {
            return new FilePath(text);
        }
        boolean absolute = text.startsWith("/");
        ArrayList<String> parts = new ArrayList<>();
        for (String part : text.split("/")) {
            if (part.isEmpty() || part.equals(".")) {
                continue;
            }
            // ".." drops the previous segment; at the root of an absolute path it is dropped too.
            if (part.equals("..") && !parts.isEmpty() && !parts.get(parts.size() - 1).equals("..")) {
                parts.remove(parts.size() - 1);
            } else if (!part.equals("..") || !absolute) {
                parts.add(part);
            }
        }
        String joined = String.join("/", parts);
        if (absolute) {
            return new FilePath("/" + joined);
        }
        return new FilePath(joined.isEmpty() ? "." : joined);
    }
}
