/*
 * Displays a drawable through one image matrix built from two parts: baseMatrix fits the picture
 * into the view, and zoomMatrix holds the user's pinch, pan and double-tap zoom in view
 * coordinates. Every change goes through apply(), which sets drawMatrix to base followed by zoom
 * and hands it to the ImageView, so a layout change refits the base without losing the zoom.
 * Touches feed a ScaleGestureDetector and a GestureDetector, and taps are reported through the
 * nested listener interface as fractions of the drawn picture.
 */
package com.valvoro.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The zoomable photo of the photo viewers.
 */
public class ImageViewGroup {

    /**
     * Shows its picture fitted to the view; two fingers zoom (1x to 4x), one finger pans a zoomed
     * picture, a double tap toggles 2x, a single tap is reported with the tapped point as a
     * fraction (0 to 1) of the picture's width and height.
     */
    public static class PhotoView extends AppCompatImageView {
        /**
         * Upper limit of zoomMatrix's scale; the lower limit is 1, the plain fitted picture.
         */
        private static final float MAX_SCALE = 4f;
        private final Matrix baseMatrix = new Matrix();
        private final Matrix zoomMatrix = new Matrix();
        private final Matrix drawMatrix = new Matrix();
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        private PhotoViewAttacher.OnPhotoTapListener photoTapListener;

        public PhotoView(Context context) {
            this(context, null);
        }

        public PhotoView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    // Clamps the new scale to 1..MAX_SCALE: at 3x a factor of 1.5 asks for 4.5 and
                    // gets 4, so the matrix is scaled by 4/3 about the fingers' focus.
                    float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * d.getScaleFactor()));
                    float factor = target / getScale();
                    zoomMatrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                    // Back at 1x the matrix is reset, which also drops any pan, so the fitted
                    // picture returns to centre.
                    if (target <= 1f) {
                        zoomMatrix.reset();
                    }
                    apply();
                    return true;
                }
            });
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    // Pans only when zoomed; the fitted picture stays put.
                    if (getScale() > 1f) {
                        zoomMatrix.postTranslate(-dx, -dy);
                        apply();
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // From 1x a double tap zooms to 2x about the tapped point; above 1x it returns
                    // to the fitted picture.
                    if (getScale() > 1f) {
                        zoomMatrix.reset();
                    } else {
                        zoomMatrix.postScale(2f, 2f, e.getX(), e.getY());
                    }
                    apply();
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    RectF rect = getDisplayRect();
                    if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                        // The tap as a fraction of the drawn rectangle: for a picture drawn from
                        // left 100 with width 800, a tap at x 300 gives 0.25.
                        photoTapListener.onPhotoTap(PhotoView.this,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    }
                    // Taps outside the picture still count as a click of the view.
                    return performClick();
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    performLongClick();
                }
            });
        }

        public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
            photoTapListener = listener;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            // Once zoomed, the parent is asked not to take the gesture, so one-finger moves pan
            // the picture rather than scrolling the parent.
            if (getScale() > 1f && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Consumes every event so the detectors see whole gestures.
            return true;
        }

        @Override
        protected boolean setFrame(int l, int t, int r, int b) {
            boolean changed = super.setFrame(l, t, r, b);
            // Refits on each frame change; the zoom is kept.
            fitBase();
            return changed;
        }

        @Override
        public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
            super.setImageDrawable(drawable);
            // The super constructor can set a drawable from attributes before this class's fields
            // are assigned; zoomMatrix is then still null, and the reset waits for later calls.
            if (zoomMatrix == null) return;
            zoomMatrix.reset();
            fitBase();
        }

        private float getScale() {
            // zoomMatrix only receives equal x and y scales plus translations, so its x scale is
            // the zoom level.
            float[] values = new float[9];
            zoomMatrix.getValues(values);
            return values[Matrix.MSCALE_X];
        }

        /** Fits the picture into the view, centred. */
        private void fitBase() {
            // With no drawable, or before layout gives a size, there is nothing to fit; setFrame
            // tries again after layout.
            if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) return;
            RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER keeps the aspect ratio: a 2000x1000 picture in a 1000x1000 view is scaled by
            // 0.5 to 1000x500 and moved down 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            apply();
        }

        private RectF getDisplayRect() {
            if (getDrawable() == null) return null;
            // Maps the picture's bounds through the last applied matrix, giving where it is drawn
            // in view coordinates.
            RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            return rect;
        }

        private void apply() {
            drawMatrix.set(baseMatrix);
            // Base first, then zoom, so zooming and panning act in view pixels on the already
            // fitted picture.
            drawMatrix.postConcat(zoomMatrix);
            setImageMatrix(drawMatrix);
        }
    }

    /**
     * Holds only the tap listener type that PhotoView reports to.
     */
    public static class PhotoViewAttacher {
        public interface OnPhotoTapListener {
            void onPhotoTap(View view, float x, float y);
        }
    }
}
