/*
 * Paints a vertical gradient over a rectangle and clears the part of that rectangle outside a
 * given path, so the gradient stays visible only inside the shape.
 */
package com.fenvirio.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class CanvasUtils {


    /**
     * 绘制顶部到底部的渐变区域,区域外部被清除
     * @param canvas 画布
     * @param paint 笔刷
     * @param path 渐变区域
     * @param l 左边界
     * @param t 顶部
     * @param r 右边界
     * @param b 底部
     */
    public static void drawGradientPaintTopToBot(Canvas canvas, Paint paint, Path path, float l, float t, float r, float b){
        // Drawing goes into an offscreen layer, so the CLEAR pass erases only the gradient and not
        // what the canvas already held. restoreToCount then composites the layer back.
        int count = canvas.saveLayer(l,t,r,b,paint);
        LinearGradient linearGradient = new LinearGradient(l,t,l,b,Color.parseColor("#FF5798F6"),
                Color.parseColor("#005798F6"),Shader.TileMode.CLAMP);
        Paint tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        tempPaint.setStyle(Paint.Style.FILL);
        tempPaint.setShader(linearGradient);
        canvas.drawRect(l,t,r,b,tempPaint);
        // After this returns, the caller's paint keeps the CLEAR xfermode and FILL style, and the
        // path stays closed with INVERSE_EVEN_ODD fill.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.FILL);
        path.close();
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(path,paint);
        canvas.restoreToCount(count);
    }


}
