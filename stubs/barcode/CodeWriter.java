// Stand-in for the barcode library's writer interface.
package barcode;

import java.util.Map;

import bits.BitGrid;

public interface CodeWriter {
    BitGrid encodeUpcA(String contents, int format, int width, int height, Map hints);
}
