/*
 * Output sink that gives every track id the same sample sink and, once ready, posts a
 * DispatchRunnable so ViewHost.finishPreparing runs on the host's handler; seek maps are ignored.
 */
package app.platform;

import extractor.OutputSink;
import extractor.SeekMap;
import extractor.SampleSink;
import queue.SampleBuffer;

public final class ViewCallbacks implements OutputSink {
  public final ViewHost owner;
  public final SampleSink provider;

  public ViewCallbacks(ViewHost host, SampleBuffer channel) {
    this.owner = host;

    provider = channel;
  }

  @Override
  public final void onReady() {
    ViewHost host = owner;
    host.handler.post(new DispatchRunnable(host, 0));
  }

  @Override
  public final SampleSink openTrack(int id, int done) {
    return provider;
  }

  @Override
  public final void onStatus(SeekMap done) {}
}
