// Stand-in for the media session compat library's session callback.
package android.support.v4.media.session;

public class p_2 {
}
