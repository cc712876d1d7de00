// Stand-in for the Flutter engine's blocking reply holder.
package sync;

import java.util.concurrent.CountDownLatch;

public class ReplyHolder {
    public Object result;
    public final CountDownLatch lock = new CountDownLatch(1);
}
