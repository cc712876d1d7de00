// Stand-in for a library's multi-kind Runnable; kind 16 saves an sgtm upload status into the measurement storage.
package android.support.v4.media;

import android.database.sqlite.SQLiteDatabase;

import measurement.MeasurementService;
import measurement.UploadStatus;

public final class g_2 implements Runnable {
    private final Object a;
    private final Object b;
    private final Object c;
    private final int kind;

    public g_2(Object a, Object b, Object c, int kind, int unused) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 16) {
            ((MeasurementService.Storage) a).saveStatus((SQLiteDatabase) b, (UploadStatus) c);
        }
    }
}
