/*
 * Feeds a ViewPager an endlessly repeating strip of ad images. getCount reports Integer.MAX_VALUE
 * whenever ads exist, and instantiateItem wraps the pager position onto the list with a modulo and
 * inflates one image view per page. When the ad has a url, a tap on that view opens
 * PublicWebViewAct with the url under the "url" extra. The page view itself is the key object that
 * isViewFromObject and destroyItem rely on.
 */
package com.valvoro.abp.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.fenvirio.act.PublicWebViewAct;
import com.valvoro.module.bean.AdBean;
import com.valvoro.util.Global;
import com.valvoro.util.StringUtils;

import java.util.List;

public class AdBottomAdapter extends PagerAdapter {

    private List<AdBean> listTopBottom;
    Activity activity;

    public AdBottomAdapter(List<AdBean> listTopBottom, Activity activity) {
        this.activity = activity;
        this.listTopBottom = listTopBottom;
    }

    /**
     * Replaces the list reference only; nothing here notifies the pager.
     */
    public void setListTopBottom(List<AdBean> listTopBottom) {
        this.listTopBottom = listTopBottom;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so the pager never calls instantiateItem and the
        // modulo below never divides by zero.
        if (listTopBottom == null || listTopBottom.size() == 0) {
            return 0;
        }else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Maps the huge virtual position onto the list; for example, three ads and position 7 give
        // 7 % 3 = 1.
        final int realPosition = position % listTopBottom.size();
        final AdBean adBean = listTopBottom.get(realPosition);
        SimpleDraweeView inflate = (SimpleDraweeView) View.inflate(Global.CONTEXT, R.layout.item_ad_top, null);
        inflate.setImageURI(adBean.getImage());
        inflate.setScaleType(ImageView.ScaleType.FIT_XY);
        final String url = adBean.getUrl();
        if(!StringUtils.isStringNull(url)){
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PublicWebViewAct.class);
                    Bundle data = new Bundle();
                    data.putString("url",url);
                    intent.putExtras(data);
                    activity.startActivity(intent);
                }
            });
        }
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
