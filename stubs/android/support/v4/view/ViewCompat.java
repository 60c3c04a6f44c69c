// Stand-in for the support library's ViewCompat (android.support.v4, which materialloadingprogressbar's CircleProgressBar calls; the app uses androidx): written for this project.
package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;

/** The two calls CircleProgressBar makes, passed on to the platform view. */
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
