// Stand-in for small helpers of bundled libraries (latch signal, barcode format names).
package util;

import java.util.concurrent.CountDownLatch;

public final class Helpers {
    private static final String[] FORMAT_NAMES = {
        "AZTEC", "CODABAR", "CODE_39", "CODE_93", "CODE_128", "DATA_MATRIX", "EAN_8", "EAN_13", "ITF",
        "MAXICODE", "PDF_417", "QR_CODE", "RSS_14", "RSS_EXPANDED", "UPC_A", "UPC_E", "UPC_EAN_EXTENSION"};

    private Helpers() {}

    public static void signal(CountDownLatch lock) {
        lock.countDown();
    }

    /** Name of a 1-based barcode format code, e.g. 8 is EAN_13; unknown codes give the number. */
    public static String formatName(int format) {
        if (format >= 1 && format <= FORMAT_NAMES.length) {
            return FORMAT_NAMES[format - 1];
        }
        return String.valueOf(format);
    }
}
