/*
 * Wraps a SpannableStringBuilder so styles can be chained. Each setter adds one span over the text
 * as it stands and returns the same Builder, and create hands back that same builder rather than a
 * copy.
 */
package com.valvoro.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;

/**
 * Builds styled text: getBuilder(text).setForegroundColor(c).setUnderline().create(). Each
 * style covers the whole text.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder;

        private Builder(CharSequence text) {
            // A null text is taken as empty instead of failing here.
            builder = new SpannableStringBuilder(text == null ? "" : text);
        }

        public Builder setForegroundColor(int color) {
            // With EXCLUSIVE_EXCLUSIVE, text inserted later at either end stays outside the span.
            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder setUnderline() {
            builder.setSpan(new UnderlineSpan(), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Text size relative to the view's own (1.0 = unchanged).
         */
        public Builder setProportion(float proportion) {
            // For example, 0.5 halves the text size and 2 doubles it.
            builder.setSpan(new RelativeSizeSpan(proportion), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
