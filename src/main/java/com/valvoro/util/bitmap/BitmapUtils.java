package com.valvoro.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.valvoro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps of the drawn tide and weather views: scaled and turned icons, and the pictures the
 * share buttons send.
 */
public class BitmapUtils {

    public static Bitmap getBitMap(int resId, Context context) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * The drawable scaled by ratio.
     */
    public static Bitmap getRatioBitmap(int resId, float ratio, Context context) {
        return getRatioBitmap(getBitMap(resId, context), ratio, context);
    }

    public static Bitmap getRatioBitmap(Bitmap bitmap, float ratio, Context context) {
        return scale(bitmap, ratio);
    }

    private static Bitmap scale(Bitmap bitmap, float ratio) {
        int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * The drawable scaled to this width, keeping its proportions.
     */
    public static Bitmap getBitmapFromWidth(int resId, int width, Context context) {
        return getBitmapFromWidth2(getBitMap(resId, context), width);
    }

    public static Bitmap getBitmapFromWidth2(Bitmap bitmap, int width) {
        return scale(bitmap, width / (float) bitmap.getWidth());
    }

    /**
     * The bitmap turned clockwise by degrees around its centre.
     */
    public static Bitmap getBitmapRotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The picture to share: the screen shot with a strip under it naming the app.
     */
    public static Bitmap getShareBitmap(Bitmap bitmap, Context context) {
        int w = bitmap.getWidth();
        int footer = Math.max(w / 8, 1);
        Bitmap out = Bitmap.createBitmap(w, bitmap.getHeight() + footer, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(footer * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = bitmap.getHeight() + footer / 2f - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(context.getString(R.string.app_name), w / 2f, baseline, paint);
        return out;
    }

    /**
     * A screen shot without cutTop pixels at the top and cutBottom at the bottom, for sharing.
     */
    public static Bitmap getShareBitmap(Bitmap bitmap, int cutTop, int cutBottom, Context context) {
        int top = Math.max(0, Math.min(cutTop, bitmap.getHeight() - 1));
        int h = Math.max(1, bitmap.getHeight() - top - Math.max(0, cutBottom));
        return getShareBitmap(Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), Math.min(h, bitmap.getHeight() - top)), context);
    }

    /**
     * The picture with overlay drawn over it from y = top down, e.g. a map's own snapshot over the
     * map's place in a screen shot.
     */
    public static Bitmap getShareBitmap(Bitmap bitmap, Bitmap overlay, int top) {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (overlay != null) new Canvas(out).drawBitmap(overlay, 0, top, null);
        return out;
    }

    /**
     * The picture laid on a background drawable stretched to its size, for sharing.
     */
    public static Bitmap getShareBitmapBg(Bitmap bitmap, int bgResId, Context context) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Drawable bg = ContextCompat.getDrawable(context, bgResId);
        if (bg != null) {
            bg.setBounds(0, 0, out.getWidth(), out.getHeight());
            bg.draw(canvas);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        return getShareBitmap(out, context);
    }

    /**
     * Writes the picture as a JPEG into the app's cache and returns its path, null when it could
     * not be written.
     */
    public static String saveExifBitmap(Bitmap bitmap, Context context) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
