// Stand-in for Media3's DefaultDrmSessionManager (a device-side engine; only its identity is used).
package drm;

public class DrmSessionManager {
}
