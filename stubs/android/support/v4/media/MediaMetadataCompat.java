// Stand-in for the media session compat library's MediaMetadataCompat (metadata in a bundle).
package android.support.v4.media;

import android.os.Bundle;

public final class MediaMetadataCompat {
    public final Bundle u;

    public MediaMetadataCompat(Bundle u) {
        this.u = u;
    }
}
