/*
 * Fills one message row of a RecyclerView list from a Msg.DataBean. MsgItemHolder gets its four
 * text views through ButterKnife, and setView copies the title, content and creation time into
 * them. Content that contains an http or https address is turned into a blue, clickable span.
 */
package com.valvoro.abp.setting.view;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvoro.R;
import com.valvoro.abp.setting.model.Msg;
import com.valvoro.network.Url;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.UtilityDateTime;

public class MsgItemViewHolder {
    /**
     * Holds the runtime class name, used only as the log tag.
     */
    private String tag;

    public MsgItemViewHolder() {
        tag = this.getClass().getName();
    }

    /**
     * An inner (non-static) class, so a holder can only be created through an existing
     * MsgItemViewHolder instance.
     */
    public class MsgItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvCreateDay)
        TextView tvCreateDay;

        @Bind(R.id.tvTitle)
        TextView tvTitle;

        @Bind(R.id.tvCreatetime)
        TextView tvCreatetime;


        @Bind(R.id.tvContent)
        TextView tvContent;


        public MsgItemHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Each field is written only when it has a value; empty strings and non-positive times are
     * skipped.
     */
    public void setView(Context mContext, MsgItemHolder v, Msg.DataBean m) {
        if (!StringUtils.isStringNull(m.getTitle())) {
            v.tvTitle.setText(m.getTitle());
        }


        if (!StringUtils.isStringNull(m.getContent())) {
            v.tvContent.setText(m.getContent());
            // The plain text set just above is replaced by a spannable copy with the same text.
            if (m.getContent().contains("https") || m.getContent().contains("http")) {
                String str = m.getContent();
                SpannableString sp = new SpannableString(str);
                int i = str.indexOf("https");
                // Content with only a plain "http" link
                if (i < 0) {
                    i = str.indexOf("http");
                }
                Loger.i(tag, "---i----" + i);
                Loger.i(tag, "---length----" + str.length());
                sp.setSpan(new ForegroundColorSpan(Color.BLUE),
                        i,
                        str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The whole span, from the first link start to the end of the text, opens
                // Url.URL_DOWNLOAD, not the address written in the text. LinkMovementMethod below
                // is what makes the span react to taps.
                sp.setSpan(new URLSpan(Url.URL_DOWNLOAD),
                        i,
                        str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                v.tvContent.setText(sp);
                v.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }


        // The epoch value is passed as a decimal string to two formatters: one for the time label,
        // one for the day label.
        if (m.getCreatetime() > 0) {
            v.tvCreatetime.setText(UtilityDateTime.formatDatetoStringFormat2("" + m.getCreatetime()));
        }

        if (m.getCreatetime() > 0) {
            v.tvCreateDay.setText(UtilityDateTime.formatDatetoString("" + m.getCreatetime()));
        }


    }


}
