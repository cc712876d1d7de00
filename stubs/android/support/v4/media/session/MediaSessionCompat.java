// Stand-in for the media session compat library's MediaSessionCompat (its nested token and queue item).
package android.support.v4.media.session;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaSessionCompat {
    private MediaSessionCompat() {
    }

    /** A session token; v is the framework token it wraps. */
    public static final class Token implements Parcelable {
        public final Object v;

        public Token(Object v) {
            this.v = v;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable((Parcelable) v, flags);
        }

        public static final Parcelable.Creator<Token> CREATOR = new Parcelable.Creator<Token>() {
            @Override
            public Token createFromParcel(Parcel in) {
                return new Token(in.readParcelable(Token.class.getClassLoader()));
            }

            @Override
            public Token[] newArray(int size) {
                return new Token[size];
            }
        };
    }

    /** A queue entry; v is its queue id. */
    public static final class QueueItem {
        public final long v;

        public QueueItem(long v) {
            this.v = v;
        }
    }
}
