package app.platform;

import extract.OutputListener;
import extract.Status;
import extract.TrackSink;
import queue.SampleBuffer;

public final class ViewCallbacks implements OutputListener {
  public final ViewHost owner;
  public final TrackSink provider;

  public ViewCallbacks(ViewHost host, SampleBuffer channel) {
    this.owner = host;

    provider = channel;
  }

  @Override
  public final void onReady() {
    ViewHost host = owner;
    // Posting runs finishPreparing on the host handler's thread instead of the caller's.
    host.handler.post(new DispatchRunnable(host, 0));
  }

  @Override
  public final TrackSink getChannel(int id, int done) {
    return provider;
  }

  @Override
  public final void onStatus(Status done) {}
}
