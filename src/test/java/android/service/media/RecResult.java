package android.service.media;

import android.os.Bundle;
import java.util.List;

public class RecResult extends MediaBrowserService.Result<Object> {
  public Object got = "unsent";

  public RecResult() {
    new MediaBrowserService() {
      public BrowserRoot onGetRoot(String p, int u, Bundle b) { return null; }
      public void onLoadChildren(String p, Result<List<android.media.browse.MediaBrowser.MediaItem>> r) {}
    }.super("t");
  }

  @Override void onResultSent(Object r, int f) { got = r; }
}
