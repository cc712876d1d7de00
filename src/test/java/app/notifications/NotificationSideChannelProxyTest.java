/*
 * Checks that NotificationSideChannelProxy writes each call as a one-way transaction in a fixed
 * order. The stub binder reads the token and package, then an int and a string for codes 1 and 2,
 * then for code 1 a presence flag and the Notification, and finally records how many bytes are
 * left unread.
 */
package app.notifications;

import static org.junit.Assert.*;

import android.app.Notification;
import android.os.Binder;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationSideChannelProxyTest {
    final List<Object> got = new ArrayList<>();

    @Test
    public void transactionsWriteArgumentsInWireOrder() throws Exception {
        NotificationSideChannelProxy p = new NotificationSideChannelProxy();
        p.remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel d, Parcel reply, int flags) {
                d.enforceInterface(INotificationSideChannel.DESCRIPTOR);
                got.add(code + "/" + flags + "/" + d.readString());
                if (code < 3) {
                    got.add(d.readInt());
                    got.add(d.readString());
                }
                // A flag of 0, as written for the null notification, means no Notification
                // follows.
                if (code == 1 && d.readInt() == 1) got.add(Notification.CREATOR.createFromParcel(d).when);
                got.add(d.dataAvail());
                return true;
            }
        };
        Notification n = new Notification();
        n.when = 42L;
        p.enqueueNotification("pkg", 7, "tag", n);
        p.enqueueNotification("pkg", 8, "t2", null);
        // cancel writes the package before the id even though the id is its first argument.
        p.cancel(9, "pkg", "tag");
        p.cancelAll("pkg");
        assertEquals(List.of("1/1/pkg", 7, "tag", 42L, 0, "1/1/pkg", 8, "t2", 0,
                "2/1/pkg", 9, "tag", 0, "3/1/pkg", 0), got);
    }
}
