/*
 * Builds a two-page onboarding ViewPager in which each page is a full-screen image picked by the
 * app's language setting. Each instantiateItem call works out the language, overwrites the shared
 * images array with the matching pair of drawables, inflates an item view showing the image for
 * its position, and forwards taps to an optional listener with that position. destroyItem removes
 * the same view that instantiateItem added, and that view is also the key isViewFromObject
 * compares.
 */
package com.valvoro.main.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvoro.R;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.Global;

import java.util.Locale;

public class GuidePagerAdapter extends PagerAdapter {

    /**
     * Index 0 is the first page and index 1 the second. Every instantiateItem call replaces both
     * entries, so getCount stays 2 while the images follow the current language.
     */
    private int[] images = new int[]{R.drawable.guide2, R.drawable.guide1};
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(Global.CONTEXT, R.layout.item_guide, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivGuide);

        //不同国家的导航图
        String language = SharedPreferenceUtil.getInstance().getAppLanguage();
        // With no saved app language, the code falls back to the device locale, and only Chinese
        // is split by country. For example, zh-CN becomes zh_Hans and zh-TW becomes zh_Hant, while
        // fr stays the bare code fr.
        if (TextUtils.isEmpty(language)) {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage();
            if (language.equalsIgnoreCase("zh")) {
                if (locale.getCountry().equalsIgnoreCase("cn")) {
                    language = "zh_Hans";
                } else {
                    language = "zh_Hant";
                }
            }
        }
        if (language.equalsIgnoreCase("zh_Hant")) {
            images[0] = R.drawable.guide2_zhwt;
            images[1] = R.drawable.guide1_zhwt;
        } else if (language.equalsIgnoreCase("ja")) {
            images[0] = R.drawable.guide2_ja;
            images[1] = R.drawable.guide1_ja;
        } else if (language.equalsIgnoreCase("en")) {
            images[0] = R.drawable.guide2_en;
            images[1] = R.drawable.guide1_en;
        } else if (language.equalsIgnoreCase("zh_Hans")) {
            images[0] = R.drawable.guide2;
            images[1] = R.drawable.guide1;
        } else {
            images[0] = R.drawable.guide2_en;
            images[1] = R.drawable.guide1_en;
        }
        imageView.setImageResource(images[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each page captures its own position, so a tap on the second page reports 1; taps are
        // ignored while no listener is set.
        imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(position);
        });
        // The inflated view is added to the container and returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
