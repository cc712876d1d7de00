// Stand-in for the measurement service engine: its logger and its storage, which runs what it is handed.
package measurement;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MeasurementService {
    private final AnalyticsLogger logger = new AnalyticsLogger();
    private final Storage storage = new Storage();
    /** The worker thread; null lets any thread in. */
    public Thread workerThread;

    public void checkOnWorkerThread() {
        if (workerThread != null && Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public AnalyticsLogger logger() {
        return logger;
    }

    public Storage storage() {
        return storage;
    }

    /** Stand-in for the measurement store: runs enqueued work at once and keeps the statuses saved. */
    public class Storage {
        public boolean initialized = true;
        public final List<Runnable> enqueued = new ArrayList<>();
        public final List<UploadStatus> statuses = new ArrayList<>();
        private SQLiteDatabase database;

        public void checkOnWorkerThread() {
            MeasurementService.this.checkOnWorkerThread();
        }

        public void checkInitialized() {
            if (!initialized) {
                throw new IllegalStateException("Not initialized");
            }
        }

        public synchronized SQLiteDatabase openDatabase(boolean writable) {
            if (database == null) {
                database = SQLiteDatabase.create(null);
            }
            return database;
        }

        public void enqueue(Runnable task) {
            enqueued.add(task);
            task.run();
        }

        public void saveStatus(SQLiteDatabase handle, UploadStatus status) {
            statuses.add(status);
        }
    }
}
