/*
 * Client-side proxy that packs each INotificationSideChannel call into a Parcel and sends it over
 * remote. Each method writes the interface descriptor first and then its arguments in a fixed
 * order. It transacts with its own code (1 enqueue, 2 cancel, 3 cancelAll), no reply parcel and
 * flag 1, the one-way flag, so calls do not wait for the remote side. remote must be set before
 * any call.
 */
package app.notifications;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotificationSideChannelProxy implements INotificationSideChannel {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        // Returns the stored binder as it is, null if it was never set.
        return this.remote;
    }

    @Override
    public final void cancel(int id, String packageName, String tag) throws RemoteException {
        // The parcel comes from Android's pool; the finally block returns it even when transact
        // throws a RemoteException.
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(INotificationSideChannel.DESCRIPTOR);
            // Argument order differs from the method signature: the package name is written before
            // the id.
            obtain.writeString(packageName);
            obtain.writeInt(id);
            obtain.writeString(tag);
            // The receiving side must read the fields in the order they were written here: package
            // name, id, then tag.
            this.remote.transact(2, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void cancelAll(String packageName) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(INotificationSideChannel.DESCRIPTOR);
            obtain.writeString(packageName);
            // Only the descriptor and the package name are sent, under transaction code 3.
            this.remote.transact(3, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void enqueueNotification(String packageName, int id, String tag, Notification notification) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(INotificationSideChannel.DESCRIPTOR);
            obtain.writeString(packageName);
            obtain.writeInt(id);
            obtain.writeString(tag);
            // A presence int comes before the notification: 1 followed by its parcelled form, or 0
            // alone for null, so the reader knows whether a notification follows.
            if (notification != null) {
                obtain.writeInt(1);
                notification.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            this.remote.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
