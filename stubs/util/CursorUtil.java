// Stand-in for Kotlin's closeFinally: closes and keeps the first failure.
package util;

import java.io.Closeable;
import java.io.IOException;

public final class CursorUtil {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException | RuntimeException e) {
            if (cause == null) {
                // Kotlin rethrows it unwrapped; this stub wraps it.
                throw new IllegalStateException(e);
            }
            cause.addSuppressed(e);
        }
    }
}
