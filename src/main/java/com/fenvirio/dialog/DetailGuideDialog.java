/*
 * Base for one-shot guide overlays: a full-window dialog that dims everything, cuts a rounded hole
 * around a target view and places a guide image next to it, closing on any tap. Subclasses pass an
 * image and a Placement, and supply a Factory so that showOnceWhenVisible can create them once the
 * target is fully on screen. After show, positioning runs once when posted and again on each
 * layout change of the target, until dismiss removes that listener.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.valvoro.R;
import com.valvoro.util.system.DensityUtils;

public abstract class DetailGuideDialog extends Dialog implements View.OnLayoutChangeListener {

    protected enum Placement {
        RIGHT,
        BELOW,
        ABOVE_LEFT
    }

    /**
     * Lets showOnceWhenVisible build the concrete subclass later, using the target view's context.
     */
    protected interface Factory {
        DetailGuideDialog create(Context context, View targetView);
    }

    private static final int MASK_COLOR = 0x73000000;

    private final View targetView;
    private final GuideLayout guideLayout;
    private final ImageView guideImage;
    private final Placement placement;
    /**
     * Minimum gap in pixels between the guide image and each edge of the overlay, used as the
     * clamp bounds.
     */
    private final int margin;

    protected DetailGuideDialog(@NonNull Context context, View targetView, @DrawableRes int imageRes, Placement placement) {
        super(context, R.style.DialogNoFullStyle);
        this.targetView = targetView;
        this.placement = placement;
        this.margin = DensityUtils.dip2px(context, 8);

        guideLayout = new GuideLayout(context);
        // 定位前先隐藏，避免首帧出现在错误的位置
        guideLayout.setVisibility(View.INVISIBLE);
        guideImage = new ImageView(context);
        guideImage.setImageResource(imageRes);
        guideImage.setScaleType(ImageView.ScaleType.CENTER);
        guideLayout.addView(guideImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
        guideLayout.setOnClickListener(v -> dismiss());
        setContentView(guideLayout);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Checks on every pre-draw pass and lets drawing go on normally until the target is fully
     * visible. It then removes itself, so each call gives at most one dialog, and posts the
     * creation out of the draw pass. The posted task drops the dialog if the target has been
     * detached by then.
     */
    protected static void showOnceWhenVisible(View targetView, Factory factory) {
        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isFullyVisible(targetView)) {
                    return true;
                }
                ViewTreeObserver observer = targetView.getViewTreeObserver();
                // Removing a listener from an observer that is no longer alive throws
                // IllegalStateException, hence the check.
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }
                targetView.post(() -> {
                    if (!targetView.isAttachedToWindow()) {
                        return;
                    }
                    factory.create(targetView.getContext(), targetView).show();
                });
                return true;
            }
        };
        targetView.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    /**
     * Requires the whole view on screen, not just part of it. A view 200 by 80 with 50 px scrolled
     * off has a visible height of 30, which is less than 80, so it fails.
     */
    private static boolean isFullyVisible(View targetView) {
        if (!targetView.isAttachedToWindow() || !targetView.isShown()
                || targetView.getWidth() == 0 || targetView.getHeight() == 0) {
            return false;
        }
        Rect visibleRect = new Rect();
        if (!targetView.getGlobalVisibleRect(visibleRect)) {
            return false;
        }
        return visibleRect.width() >= targetView.getWidth()
                && visibleRect.height() >= targetView.getHeight();
    }

    @Override
    public void show() {
        // The window is sized after super.show(). Positioning is posted so that guideLayout has
        // been laid out and has a non-zero width; until then updateLayout returns early and the
        // overlay stays invisible.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
        targetView.addOnLayoutChangeListener(this);
        guideLayout.post(this::updateLayout);
    }

    @Override
    public void dismiss() {
        targetView.removeOnLayoutChangeListener(this);
        super.dismiss();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateLayout();
    }

    private void updateLayout() {
        if (!targetView.isAttachedToWindow() || guideLayout.getWidth() == 0) {
            return;
        }

        int[] targetLocation = new int[2];
        int[] guideLocation = new int[2];
        targetView.getLocationOnScreen(targetLocation);
        guideLayout.getLocationOnScreen(guideLocation);
        // Converts the target's screen position into guideLayout coordinates. A target 200 by 80
        // at screen (100, 400) over a layout at (0, 60) gives the rect (100, 340, 300, 420).
        RectF targetRect = new RectF(
                targetLocation[0] - guideLocation[0],
                targetLocation[1] - guideLocation[1],
                targetLocation[0] - guideLocation[0] + targetView.getWidth(),
                targetLocation[1] - guideLocation[1] + targetView.getHeight()
        );
        guideLayout.setTargetRect(targetRect, DensityUtils.dip2px(getContext(), 8));

        guideImage.measure(
                View.MeasureSpec.makeMeasureSpec(guideLayout.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(guideLayout.getHeight(), View.MeasureSpec.AT_MOST)
        );

        int imageWidth = guideImage.getMeasuredWidth();
        int imageHeight = guideImage.getMeasuredHeight();
        float x;
        float y;
        // BELOW puts 72 percent of the image left of the target's center, with its top at the
        // target's bottom. ABOVE_LEFT puts its bottom on the center line and overlaps its right
        // edge into the target's left side by dip2px(8). RIGHT, also the fallback, puts its left
        // edge just left of center and 76 percent of its height above center.
        switch (placement) {
            case BELOW:
                x = targetRect.centerX() - imageWidth * .72f;
                y = targetRect.bottom;
                break;
            case ABOVE_LEFT:
                x = targetRect.left - imageWidth + DensityUtils.dip2px(getContext(), 8);
                y = targetRect.centerY() - imageHeight;
                break;
            case RIGHT:
            default:
                x = targetRect.centerX() - imageWidth * .02f;
                y = targetRect.centerY() - imageHeight * .76f;
                break;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) guideImage.getLayoutParams();
        // Keeps the image at least margin away from every edge, and Math.max stops the upper bound
        // from dropping below margin when the image is too large. With width 1080, image 400 and
        // margin 24, x is limited to [24, 656], so 700 becomes 656.
        params.leftMargin = clamp(Math.round(x), margin, Math.max(margin, guideLayout.getWidth() - imageWidth - margin));
        params.topMargin = clamp(Math.round(y), margin, Math.max(margin, guideLayout.getHeight() - imageHeight - margin));
        guideImage.setLayoutParams(params);
        guideLayout.setVisibility(View.VISIBLE);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private static final class GuideLayout extends FrameLayout {
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF targetRect = new RectF();
        private float targetRadius;

        GuideLayout(Context context) {
            super(context);
            // FrameLayout normally skips onDraw, where the mask is drawn, so drawing is turned
            // back on. The view is also rendered in software for the CLEAR paint.
            setWillNotDraw(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(MASK_COLOR);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void setTargetRect(RectF rect, int expandPx) {
            targetRect.set(rect);
            // A negative inset grows the rect by expandPx on each side, and a radius of half its
            // height fully rounds the short ends. An 80 px tall rect grown by 24 becomes 128 tall,
            // with radius 64.
            targetRect.inset(-expandPx, -expandPx);
            targetRadius = targetRect.height() / 2f;
            invalidate();
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            // The mask and the clear are drawn into an offscreen layer, so CLEAR erases only the
            // mask and leaves a hole in it. Children such as the guide image are drawn after
            // onDraw, on top of the mask. An empty rect, as before the first update, gives a full
            // mask.
            int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (!targetRect.isEmpty()) {
                canvas.drawRoundRect(targetRect, targetRadius, targetRadius, clearPaint);
            }
            canvas.restoreToCount(saveCount);
        }
    }
}
