// Stand-in for the measurement trigger-registration worker started on its own thread.
package measurement;

import app.measurement.DatabaseOps;

public class Dispatcher implements Runnable {
    public final DatabaseOps ops;
    public final int kind;

    public Dispatcher(DatabaseOps ops, int kind) {
        this.ops = ops;
        this.kind = kind;
    }

    @Override
    public void run() {
        ops.logger().info.log("Registering trigger, kind " + kind);
    }
}
