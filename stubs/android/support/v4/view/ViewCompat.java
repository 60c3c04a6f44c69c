// Stand-in for the support library's ViewCompat (android.support.v4.view), which materialloadingprogressbar calls: written for this project.
package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;

/**
 * The two calls of CircleProgressBar, on the platform's View (the support library, which the
 * build leaves out beside AndroidX, did the same on the API levels here).
 */
public final class ViewCompat {

    private ViewCompat() {
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void setLayerType(View view, int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }
}
