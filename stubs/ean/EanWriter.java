// Stand-in for the barcode library's EAN-13 writer.
package ean;

import java.util.Map;

import bits.BitGrid;

public class EanWriter {
    private static final String[] L_CODES = {
        "0001101", "0011001", "0010011", "0111101", "0100011",
        "0110001", "0101111", "0111011", "0110111", "0001011"};
    /** Parity of the six left digits (L or G) chosen by the first digit. */
    private static final String[] PARITY = {
        "LLLLLL", "LLGLGG", "LLGGLG", "LLGGGL", "LGLLGG",
        "LGGLLG", "LGGGLL", "LGLGLG", "LGLGGL", "LGGLGL"};
    private static final int QUIET_ZONE = 9;

    public final int kind;

    public EanWriter(int kind) {
        this.kind = kind;
    }

    /** Format 8 (EAN-13) only; 12 digits get their check digit, 13 digits must carry the right one. */
    public BitGrid encode(String contents, int format, int width, int height, Map hints) {
        // The hints map is never read here, unlike ZXing, whose writer takes its quiet-zone margin
        // from it.
        if (format != 8) {
            throw new IllegalArgumentException("Can only encode EAN_13, but got " + format);
        }
        if (contents == null || !contents.matches("\\d{12,13}")) {
            throw new IllegalArgumentException("EAN-13 needs 12 or 13 digits, got " + contents);
        }
        int check = checkDigit(contents.substring(0, 12));
        if (contents.length() == 12) {
            contents += check;
        } else if (contents.charAt(12) - '0' != check) {
            throw new IllegalArgumentException("Contents do not pass checksum");
        }
        StringBuilder modules = new StringBuilder("101");
        String parity = PARITY[contents.charAt(0) - '0'];
        for (int i = 1; i <= 6; i++) {
            String l = L_CODES[contents.charAt(i) - '0'];
            // G codes are the R codes (complement of L) read backwards.
            modules.append(parity.charAt(i - 1) == 'L' ? l : new StringBuilder(complement(l)).reverse());
        }
        modules.append("01010");
        for (int i = 7; i <= 12; i++) {
            modules.append(complement(L_CODES[contents.charAt(i) - '0']));
        }
        modules.append("101");
        return render(modules.toString(), width, height);
    }

    private static int checkDigit(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return (10 - sum % 10) % 10;
    }

    private static String complement(String code) {
        StringBuilder out = new StringBuilder(code.length());
        for (int i = 0; i < code.length(); i++) {
            out.append(code.charAt(i) == '0' ? '1' : '0');
        }
        return out.toString();
    }

    private static BitGrid render(String modules, int width, int height) {
        int fullWidth = modules.length() + 2 * QUIET_ZONE;
        // Negative sizes are widened to the barcode width and a height of 1 here, where ZXing
        // throws IllegalArgumentException for them.
        int outWidth = Math.max(width, fullWidth);
        int outHeight = Math.max(1, height);
        int multiple = outWidth / fullWidth;
        int left = (outWidth - modules.length() * multiple) / 2;
        BitGrid grid = new BitGrid(outWidth, outHeight);
        for (int m = 0; m < modules.length(); m++) {
            if (modules.charAt(m) == '1') {
                for (int x = left + m * multiple; x < left + (m + 1) * multiple; x++) {
                    for (int y = 0; y < outHeight; y++) {
                        grid.set(x, y);
                    }
                }
            }
        }
        return grid;
    }
}
