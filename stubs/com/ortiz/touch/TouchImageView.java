// Stand-in for TouchImageView (com.ortiz.touch): written for this project.
package com.ortiz.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its image fitted to the view and lets the user zoom it with a pinch or
 * a double tap (between 1x and 3x) and drag it while zoomed.
 */
public class TouchImageView extends ImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 3f;
    /**
     * A double tap zooms straight to 2.5x with no animation, unlike TouchImageView, which by
     * default animates a double tap to its maximum zoom.
     */
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    // Set up after the ImageView constructor, which may already call setImageDrawable.
    private Matrix baseMatrix;
    private Matrix userMatrix;
    private Matrix drawMatrix;
    private RectF rect;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float zoom = 1f;
    private float pendingZoom = Float.NaN;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        baseMatrix = new Matrix();
        userMatrix = new Matrix();
        drawMatrix = new Matrix();
        rect = new RectF();
        setScaleType(ScaleType.MATRIX);
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoom > MIN_ZOOM) {
                    setZoom(MIN_ZOOM);
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM / zoom, e.getX(), e.getY());
                }
                return true;
            }

            // This listener has no onFling, so a zoomed image stops when the finger lifts, unlike
            // TouchImageView, which keeps a flung image moving.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom <= MIN_ZOOM || scaleDetector.isInProgress()) return false;
                userMatrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                apply();
                return true;
            }
        });
        fitImage();
    }

    /** Sets the zoom, 1 being the whole image fitted to the view; the image is centred. */
    public void setZoom(float scale) {
        if (userMatrix == null) return;
        if (getWidth() == 0 || getHeight() == 0 || getDrawable() == null) {
            pendingZoom = scale;
            return;
        }
        pendingZoom = Float.NaN;
        userMatrix.reset();
        zoom = 1f;
        zoomBy(scale, getWidth() / 2f, getHeight() / 2f);
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in, keep scrolling parents (e.g. a pager) from taking the gesture.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoom > MIN_ZOOM || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Recomputes the fitted (zoom 1) placement of the image, keeping the user's zoom. */
    private void fitImage() {
        if (userMatrix == null) return;
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float scale = Math.min(viewWidth / dw, viewHeight / dh);
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
        if (!Float.isNaN(pendingZoom)) {
            setZoom(pendingZoom);
        } else {
            keepInBounds();
            apply();
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
        factor = target / zoom;
        zoom = target;
        userMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        apply();
    }

    /** Centres an image smaller than the view, and keeps a larger one from leaving a gap at an edge. */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        userMatrix.postTranslate(correction(rect.left, rect.right, getWidth()),
                correction(rect.top, rect.bottom, getHeight()));
    }

    private static float correction(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) return (viewSize - size) / 2f - start;
        if (start > 0) return -start;
        if (end < viewSize) return viewSize - end;
        return 0f;
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }
}
