/*
 * Helpers for drawing text on an Android Canvas: building Paints, wrapping a string into lines
 * that fit a pixel width, drawing outlined text, and finding a text size that fits a bound. The
 * size searches change the text size one unit at a time and measure it with getRect, which wraps
 * Paint.getTextBounds, until a bound is crossed. The singleton keeps no per-call state; methods
 * act only on Paints passed in or made on the spot.
 */
package com.valvoro.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import java.util.ArrayList;

public class PaintUtils {

    private String tag="PaintUtils";
    static  PaintUtils instance;

    public static PaintUtils getInstance() {
        if(instance==null){
            instance=new PaintUtils();
        }
        return instance;
    }


    /**
     * Wraps text into lines no wider than width, measured by breakText. Each line breaks after the
     * last space in its chunk or ends at a "\n", and the newline is dropped. Example with 10
     * characters per line and "hello world foo": the first chunk "hello worl" breaks after the
     * space, giving "hello ". The next chunk, "world foo", has 9 characters, fewer than the first
     * line's 10, so no space search is done and it is added whole.
     */
    public  ArrayList<String> staticLayout(Paint mPaint, int width, String text) {
        ArrayList<String> strList = new ArrayList<>();
        int mTextNumber = text.length();// 获取字数
        float[] widths = {0f};
        int c = 0;// 每次getTextWidthsstart的起始位置
        int l = 1;
        int a = 0;
        while (c < mTextNumber) { // 字数不足时

            int number = mPaint.breakText(text, c, mTextNumber, true, width,
                    widths);// 返回该宽度下,字符串包含字数
            // Moves at least one character forward even when a single character is wider than
            // width, so the loop cannot stall.
            if (number <= 0) {
                number = 1;
            }
            // 第一行是否要换行
            if (l == 1) {
                // Holds the first line's fitting count; the space search later runs only on chunks
                // at least this long.
                a = number;
                l = 0;
            }

            // 每行宽度是否存在"\n"
            int newlineIndex = text.substring(c, c + number).indexOf("\n");

            // 判断在该行是否有空格(一一对应，有字数就有对应的宽度,只能在循环里赋值，不能另外写个循环)
            int engInt = -1;
            if (a <= number) {
                engInt = text.substring(c, c + number).lastIndexOf(32);//32 为空格的ascll码
            }

            // 不存在"\n"
            if (newlineIndex < 0) {
                // 如存在空格
                if (engInt > 0) {
                    strList.add(text.substring(c, c + engInt + 1));
                    c = c + engInt + 1;
                } else {
                    strList.add(text.substring(c, c + number));
                    c = c + number;
                }

                // 含有"\n",截取的字符串在"\n"中断
            } else {
                // Adding one to c skips the newline; a chunk that starts with "\n" yields an empty
                // line.
                strList.add(text.substring(c, c + newlineIndex));
                c = c + newlineIndex + 1;
            }
        }
        return strList;
    }

    public  Paint makeTextPaint(int color, float textSize) {
        Paint mPaint = new Paint();
        mPaint.setStyle(Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setTextSize(textSize);
        return mPaint;
    }
    
    public  Paint makeTextPaint(int color, float textSize, double gous) {
        Paint mPaint = new Paint();
        mPaint.setStyle(Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setTextSize(textSize);
        // Maps an opacity fraction to alpha, for example 0.5 gives 127; the setAlpha call replaces
        // the alpha of the given color.
        mPaint.setAlpha((int) (gous * 255));
        return mPaint;
    }

    /**
     * Draws the text eight times at one-pixel offsets in edgeColor, then once in the centre in
     * textColor, giving a one-pixel outline. The passed Paint is left with textColor and textSize.
     */
    public  void drawMiaoBian(Paint mPaint, Canvas canvas, int edgeColor,
                                     int textColor, String text, float x, float y, float textSize) {
        mPaint.setColor(edgeColor);
        mPaint.setTextSize(textSize);
        canvas.drawText(text, x - 1, y, mPaint);
        canvas.drawText(text, x + 1, y, mPaint);
        canvas.drawText(text, x, y - 1, mPaint);
        canvas.drawText(text, x, y + 1, mPaint);

        canvas.drawText(text, x + 1, y + 1, mPaint);
        canvas.drawText(text, x - 1, y - 1, mPaint);
        canvas.drawText(text, x + 1, y - 1, mPaint);
        canvas.drawText(text, x - 1, y + 1, mPaint);
        mPaint.setColor(textColor);
        canvas.drawText(text, x, y, mPaint);
    }

    /**
     * Stroke Paint with round joins and caps, suited to lines and paths.
     */
    public static Paint makelinePaint(int color, float width){
        Paint mpPaint = new Paint();
        mpPaint.setStyle(Style.STROKE);
        mpPaint.setAntiAlias(true);
        mpPaint.setColor(color);
        mpPaint.setStrokeJoin(Paint.Join.ROUND);
        mpPaint.setStrokeCap(Paint.Cap.ROUND);
        mpPaint.setStrokeWidth(width);
        return mpPaint;
    }

    /**
     * Starts at size 1 and grows until the bounds' width exceeds width, then returns the last size
     * that fit. Example: if 24 is too wide, the result is 23.
     */
    public  float paintSize(float width, String text){
        Paint mPaint = makeTextPaint(Color.RED, 1);
        do {
            mPaint.setTextSize(mPaint.getTextSize() + 1);
            Rect mRect1 = getRect(mPaint, text);
            if (mRect1.width() > width)
                break;
        } while (true);
        return mPaint.getTextSize()-1;
    }

    /**
     * Same search as paintSize but compares the bounds' height against hight.
     */
    public  float paintHSize(float hight, String text){
        Paint mPaint = makeTextPaint(Color.RED, 1);
        do {
            mPaint.setTextSize(mPaint.getTextSize() + 1);
            Rect mRect1 = getRect(mPaint, text);
            if (mRect1.height() > hight)
                break;
        } while (true);
        return mPaint.getTextSize()-1;
    }



    // 返回文字的合适大小
    public  float textSize(Paint mPaint, String text, float gous,
                                  boolean isH) {
        Rect mRect = getRect(mPaint, text);
        int mWidth;
        if (isH) {
            mWidth = (int) (mRect.height() * gous);
        } else {
            mWidth = (int) (mRect.width() * gous);
        }

        do {
            if (gous >= 1) {
                mPaint.setTextSize(mPaint.getTextSize() + 1);
                Rect mRect1 = getRect(mPaint, text);
                if (isH) {
                    if (mRect1.height() > mWidth)
                        return mPaint.getTextSize() - 1;
                } else {
                    if (mRect1.width() > mWidth)
                        return mPaint.getTextSize() - 1;
                }
            } else {
                mPaint.setTextSize(mPaint.getTextSize() - 1);
                Rect mRect1 = getRect(mPaint, text);
                if (isH) {
                    if (mRect1.height() < mWidth)
                        return mPaint.getTextSize() + 1;
                } else {
                    if (mRect1.width() < mWidth)
                        return mPaint.getTextSize() + 1;
                }
                // A floor of size 1 ends the shrinking search when the target is never undercut.
                if (mPaint.getTextSize()<=1){
                    break;
                }
            }
        } while (true);
        return mPaint.getTextSize();
    }

    // 获取文字的尺寸
    public  Rect getRect(Paint mPaint, String text) {
        Rect mRect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), mRect);
        return mRect;
    }

}
