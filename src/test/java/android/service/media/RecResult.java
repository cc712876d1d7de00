/*
 * Test Result whose onResultSent stores the sent value in got; an anonymous MediaBrowserService
 * supplies the enclosing instance its constructor needs.
 */
package android.service.media;

public class RecResult extends MediaBrowserService.Result<Object> {
  public Object got = "";

  public RecResult() {
    new MediaBrowserService() {
      public BrowserRoot onGetRoot(String p, int u, android.os.Bundle b) { return null; }
      public void onLoadChildren(String p, Result r) {}
    }.super("");
  }

  @Override void onResultSent(Object r, int f) { got = r; }
}
