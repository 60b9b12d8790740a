/*
 * An EditText that draws its own content: four rounded boxes with gaps between them, and one
 * entered character centred in each of the first four boxes. init removes the default background
 * and hides the cursor. onDraw does not call super, so the EditText's normal text rendering is
 * replaced by this drawing, which shows characters as typed.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valvoro.R;

/**
 * 带背景框的自定义密码输入框
 */
public class PasswordInputView extends EditText {

    /**
     * The text paint copies getTextSize() once in init, so later text size changes do not reach
     * it.
     */
    private Paint passwordPaint;
    private Paint bgPaint;

    public PasswordInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 初始化密码画笔
        passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.black));
        passwordPaint.setTextSize(getTextSize());

        //初始化背景画笔
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_218B96A8));

        setBackground(null); // 去除边框
        setCursorVisible(false); // 隐藏光标（因为要自己绘制文字所以不需要光标）
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example at density 3 and width 1000px: gap 60, boxWidth (1000 − 180) / 4 = 205, and box
        // lefts at 0, 265, 530 and 795. Characters past the fourth are never drawn.
        int width = getWidth();
        int height = getHeight();
        int gap = dip2px(20);
        int boxWidth = (width - 3 * gap) / 4; // 每个框的宽度
        String password = getText().toString();
        // 绘制边框和密码
        for (int i = 0; i < 4; i++) {
            float left = i * (boxWidth + gap); // 计算每个框的左边位置（考虑间隔）
            float right = left + boxWidth; // 计算每个框的右边位置
            canvas.drawRoundRect(new RectF(left, 0, right, height),
                    dip2px(12), dip2px(12), bgPaint);
            // 绘制密码
            if (i < password.length()) {
                String charStr = password.substring(i, i + 1); // 获取密码字符
                // 绘制密码字符
                Rect bounds = new Rect();
                passwordPaint.getTextBounds(charStr, 0, 1, bounds);
                // The glyph's measured bounds are centred in the box; subtracting bounds.left and
                // bounds.bottom moves the drawing origin so the visible ink, not the origin, is
                // centred.
                float charX = left + (boxWidth - bounds.width()) / 2.0F - bounds.left;
                float charY = height / 2.0F + bounds.height() / 2.0F - bounds.bottom;
                canvas.drawText(charStr, charX, charY, passwordPaint);
            }
        }
    }

    // dp to px
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, so 12dp at density 2.625 gives
        // 32.
        return (int) (dpValue * scale + 0.5f);
    }
}
