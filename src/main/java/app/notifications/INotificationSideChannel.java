/*
 * Binder interface for sending notification enqueue and cancel requests to another process. The
 * descriptor is built when the class initializes by replacing each '$' in the literal with '.'.
 */
package app.notifications;

import android.app.Notification;
import android.os.IInterface;
import android.os.RemoteException;

public interface INotificationSideChannel extends IInterface {
    public static final String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    void cancel(int id, String packageName, String tag) throws RemoteException;

    void cancelAll(String packageName) throws RemoteException;

    void enqueueNotification(String packageName, int id, String tag, Notification notification) throws RemoteException;
}
