/*
 * Result callback for an asynchronous bitmap load: a loaded bitmap or a failure.
 */
package app.display.image;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onLoaded(Bitmap bitmap);

    void onFailed();
}
