/*
 * Inflates view_title_bar into this RelativeLayout and keeps the left icon, title and right icon
 * views in package-visible fields.
 */
package com.valvoro.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvoro.R;

/**
 * A screen's title bar: left and right icons and the title between them.
 */
public class TitleBar extends RelativeLayout {
    ImageView ivLeft;
    TextView tvTitle;
    ImageView ivRight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's views under this bar, which is why findViewById
        // finds them here.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        ivLeft = findViewById(R.id.ivLeft);
        tvTitle = findViewById(R.id.tvTitle);
        ivRight = findViewById(R.id.ivRight);
    }
}
