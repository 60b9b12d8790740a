/*
 * Binds a list of SurroundBean.DataBean rows into item_catch_details_dialog. For each row convert
 * fills in the nickname and sets the picture height from the item's own height value. It then
 * loads the picture URL after DisPlayImageOption.getImageWH rewrites it, and loads the avatar into
 * ivArrow. Each row's height depends only on its own item.
 */
package com.valvoro.abp.tideweather.tidev2.adapter;

import androidx.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.model.SurroundBean;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.imagesfresco.DisPlayImageOption;
import com.valvoro.util.imagesfresco.DisplayImage;

import java.util.List;

public class CatchDetailsDialogAdapter extends BaseQuickAdapter<SurroundBean.DataBean, BaseViewHolder> {
    String tag = "CatchDetailsDialogAdapter";
    public static final int ITEM_TYPE_HAVE_A_PICTURE = 0;
    public static final int ITEM_TYPE_NO_PICTURE = 1;

    public CatchDetailsDialogAdapter(@Nullable List<SurroundBean.DataBean> data) {
        super(R.layout.item_catch_details_dialog, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SurroundBean.DataBean item) {
        SimpleDraweeView svPicture = (SimpleDraweeView)helper.getView(R.id.svPicture);
        SimpleDraweeView ivArrow = (SimpleDraweeView)helper.getView(R.id.ivArrow);
        helper.setText(R.id.tvName, item.getNickname());
        // The height is taken from the item in dp and converted to pixels, so rows can differ in
        // height. The width stays as the layout defines it.
        ViewGroup.LayoutParams layoutParams = svPicture.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(item.getHeights());
        svPicture.setLayoutParams(layoutParams);
        // getImageWH is called with width and height both 0, and the returned string is what the
        // network loader fetches.
        String url = DisPlayImageOption.getInstance().getImageWH(item.getImageUrl(), 0, 0);
        DisplayImage.getInstance().displayNetworkImage(svPicture, url);
        DisplayImage.getInstance().dislayImg(ivArrow, item.getAvatar());
    }
}
