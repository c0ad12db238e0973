/*
 * Holds the paints, path and three alpha levels of one base colour used to draw a shadow gradient.
 * The constructor creates the paints, and setShadowColor derives the start, middle and end colours
 * and gives the start colour to the shadow paint. The static colour and stop arrays are shared by
 * every instance.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {

    /**
     * Four colour slots pair with four stops; the two leading zero stops place the first two
     * colours at the same position.
     */
    public static final int[] shadowColors = new int[4];
    public static final float[] shadowStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] gradientColors = new int[3];
    public static final float[] gradientStops = {0.0f, 0.5f, 1.0f};

    public final Paint fillPaint;
    public final Paint clearPaint;
    public final Paint secondFillPaint;
    public final Path shadowPath;
    public final Paint shadowPaint;
    public int startColor;
    public int middleColor;
    public int endColor;

    public ShadowRenderer() {
        Paint shadow = new Paint();
        this.shadowPaint = shadow;
        Path path = new Path();
        this.shadowPath = path;
        Paint clear = new Paint();
        this.clearPaint = clear;
        // Must run after shadowPaint is assigned, because setShadowColor writes its colour.
        setShadowColor(0xFF000000);
        clear.setColor(0);
        Paint fill = new Paint(Paint.DITHER_FLAG);
        this.fillPaint = fill;
        fill.setStyle(Paint.Style.FILL);
        // copied after the fill style is set
        this.secondFillPaint = new Paint(fill);
    }

    public final void setShadowColor(int color) {
        // For opaque black 0xFF000000, start becomes 0x44000000 (alpha 68), middle 0x14000000
        // (alpha 20) and end fully transparent.
        int start = ColorUtils.setAlphaComponent(color, 68);
        this.startColor = start;
        this.middleColor = ColorUtils.setAlphaComponent(color, 20);
        this.endColor = ColorUtils.setAlphaComponent(color, 0);
        this.shadowPaint.setColor(start);
    }
}
