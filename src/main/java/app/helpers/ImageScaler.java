package app.helpers;

import android.graphics.Bitmap;

/**
 * Scales a picture to a width, keeping its proportions.
 */
public final class ImageScaler {

    private ImageScaler() {
    }

    /**
     * A picture already that wide comes back as it is.
     */
    public static Bitmap scale(Bitmap bitmap, int width) {
        if (bitmap.getWidth() == width || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, height), true);
    }
}
