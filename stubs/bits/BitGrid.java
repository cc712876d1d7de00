// Stand-in for the barcode library's bit matrix.
package bits;

/**
 * Width and height are not checked here, unlike the barcode library's BitMatrix, which rejects
 * either below 1.
 */
public class BitGrid {
    private final int width;
    private final int height;
    private final boolean[] bits;

    public BitGrid(int width, int height) {
        this.width = width;
        this.height = height;
        bits = new boolean[width * height];
    }

    public void set(int x, int y) {
        bits[y * width + x] = true;
    }

    public boolean get(int x, int y) {
        return bits[y * width + x];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
