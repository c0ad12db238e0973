package graphics;

/** Colour helpers for the app's drawing code, handed on to AndroidX's ColorUtils. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The colour with its alpha channel set to alpha (0-255). */
    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }
}
