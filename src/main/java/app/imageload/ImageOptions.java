/*
 * Holds immutable decode options. The constructor takes no arguments and turns on hardware, RGB565
 * and premultiplied output, sets parallelism to 4 and uses the RESPECT_PERFORMANCE precision.
 */
package app.imageload;

public final class ImageOptions {
    public final boolean allowHardware;
    public final boolean allowRgb565;
    public final e4.k_2 precision;
    public final boolean premultiplied;
    public final int parallelism;

    public ImageOptions() {
        e4.k_2 defaultPrecision = e4.k_2.RESPECT_PERFORMANCE;
        this.allowHardware = true;
        this.allowRgb565 = true;
        this.premultiplied = true;
        this.parallelism = 4;
        this.precision = defaultPrecision;
    }
}
