/*
 * Runnable posted to a handler that calls ViewHost.finishPreparing on its owner; every mode value
 * leads to that same call.
 */
package app.platform;

public final class DispatchRunnable implements java.lang.Runnable {
  public final ViewHost owner;
  public final int mode;

  public DispatchRunnable(ViewHost host, int index) {
    mode = index;
    owner = host;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0 -> ViewHost.finishPreparing(owner);
      default -> ViewHost.finishPreparing(owner);
    }
  }
}
