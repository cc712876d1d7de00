package app.identity;

/**
 * Turns the id the app passes in into the id that is stored: trimmed and at most 1024 chars.
 */
public final class IdProvider {
    static final int MAX_LENGTH = 1024;

    public static String resolveId(String userId) {
        if (userId == null) {
            return null;
        }
        String id = userId.trim();
        return id.length() > MAX_LENGTH ? id.substring(0, MAX_LENGTH) : id;
    }
}
