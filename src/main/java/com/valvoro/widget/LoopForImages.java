/*
 * A ViewPager that steps forward on a timer, and an adapter that repeats a list of image URLs so
 * the pager has more pages than images. The timer is one Runnable on a main-looper Handler that
 * reposts itself after each step. startAutoScroll begins the chain, touches pause it and detaching
 * removes it. The adapter builds a SimpleDraweeView for each page and reports taps by page
 * position.
 */
package com.valvoro.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * A banner of web images that turns on by itself and loops.
 */
public class LoopForImages {

    /**
     * The pager: moves one page on each interval once startAutoScroll is called; a touch holds it
     * until the finger lifts.
     */
    public static class LoopForImagesView extends ViewPager {
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Milliseconds between steps; the default is 5 seconds.
         */
        private long interval = 5000;
        private boolean autoScroll;
        private final Runnable next = new Runnable() {
            @Override
            public void run() {
                PagerAdapter adapter = getAdapter();
                // Ends the chain without reposting when auto-scroll is off or there are no pages.
                if (!autoScroll || adapter == null || adapter.getCount() == 0) return;
                // Wraps to the first page after the last: with 6 pages, page 5 moves to 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
                handler.postDelayed(this, interval);
            }
        };

        public LoopForImagesView(@NonNull Context context) {
            super(context);
        }

        public LoopForImagesView(@NonNull Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setInterval(long interval) {
            // Takes effect at the next post; a step already waiting keeps its old delay.
            this.interval = interval;
        }

        public void startAutoScroll() {
            autoScroll = true;
            // Removing first keeps a second call from starting a second chain.
            handler.removeCallbacks(next);
            handler.postDelayed(next, interval);
        }

        @Override
        public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
            if (autoScroll) {
                // Any touch cancels the waiting step, and lifting or cancelling starts a full
                // interval again, so the page never turns under a finger.
                handler.removeCallbacks(next);
                int action = ev.getActionMasked();
                if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                    handler.postDelayed(next, interval);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void onDetachedFromWindow() {
            // Removing the pending step ends the chain; autoScroll stays true, so a later touch
            // release or startAutoScroll posts it again.
            handler.removeCallbacks(next);
            super.onDetachedFromWindow();
        }
    }

    /**
     * Pages of images, the list repeated loops times; a tap reports the page position.
     */
    public static class LoopForImagesAdapter extends PagerAdapter {
        private final Context context;
        private final List<String> images;
        private final int loops;
        private CallBack mCallBack;

        public LoopForImagesAdapter(Context context, List<String> images, int loops) {
            this.context = context;
            this.images = images;
            // Zero or negative loops count as one.
            this.loops = Math.max(loops, 1);
        }

        public void setmCallBack(CallBack callBack) {
            mCallBack = callBack;
        }

        @Override
        public int getCount() {
            // A null list gives no pages; 3 images with loops 2 give 6.
            return images == null ? 0 : images.size() * loops;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SimpleDraweeView image = new SimpleDraweeView(context);
            // Page 4 of 3 repeated images shows image 1.
            image.setImageURI(Uri.parse(images.get(position % images.size())));
            image.setOnClickListener(v -> {
                // Reports the page position, not the image index: page 4 reports 4.
                if (mCallBack != null) mCallBack.callback(position);
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        public interface CallBack {
            void callback(int position);
        }
    }
}
