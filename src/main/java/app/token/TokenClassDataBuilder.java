/*
 * Collects the fields of a TokenClassData and builds it only when each one has been supplied.
 */
package app.token;

/**
 * Builds a TokenClassData; bit 1 of setFlags records that showNotification was set.
 */
public final class TokenClassDataBuilder {
    public String tokenId;
    public TokenMediaData mediaData;
    public boolean showNotification;
    /**
     * showNotification is a primitive, so bit 1 of this mask (value 1) is the only record that it
     * was set. A caller must set the bit along with the flag.
     */
    public int setFlags;
    public String notificationTitle;
    public String notificationMessage;
    public String notificationIcon;

    public final TokenClassData build() {
        // Any null reference field, or a clear bit 1, makes the build throw IllegalStateException.
        // Empty strings pass.
        if (tokenId == null || mediaData == null || (setFlags & 1) == 0 || notificationTitle == null
                || notificationMessage == null || notificationIcon == null) {
            throw new IllegalStateException("Missing required properties of TokenClassData");
        }
        return new TokenClassData(tokenId, mediaData, showNotification, notificationTitle, notificationMessage, notificationIcon);
    }
}
