/*
 * Shows image paths as a grid of square thumbnails in which the last position is always an add
 * tile. Every other position shows its local file with a delete icon that removes the path from
 * the shared list on the UI thread and refreshes the grid.
 */
package com.valvoro.abp.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.util.system.DensityUtils;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    private Activity mContext;
    private ArrayList<String> list = new ArrayList<>();
    int w;

    public ImageAdapter(Activity context, ArrayList<String> list) {
        this.mContext = context;
        // The caller's list replaces the initial empty one by reference, so removals here change
        // the caller's list.
        this.list = list;
        // Thumbnail side is a quarter of the screen width less the pixels dip2px gives for 7 dp;
        // on a 1080 px screen where 7 dp is 21 px, w is 249.
        w = DensityUtils.getScreenW(this.mContext) / 4 - DensityUtils.dip2px(this.mContext, 7);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the path stored there.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_image_item, null);
        }
        SimpleDraweeView detailFishIv = (SimpleDraweeView) convertView.findViewById(R.id.detailFishIv);
        final ImageView delImg = (ImageView) convertView.findViewById(R.id.delImg);
        // Only ruleSdv is used in this grid: detailFishIv is hidden, and ruleSdv is shown and
        // sized to a w by w square.
        detailFishIv.setVisibility(View.GONE);
        SimpleDraweeView ruleSdv = (SimpleDraweeView) convertView.findViewById(R.id.ruleSdv);
        ruleSdv.setVisibility(View.VISIBLE);
        ruleSdv.getLayoutParams().width = w;
        ruleSdv.getLayoutParams().height = w;
        // The last position gets the add_img background, no bitmap and no delete icon, whatever
        // path sits at that index, so that entry is never drawn as an image.
        if (position == list.size() - 1) {
            ruleSdv.setImageBitmap(null);
            ruleSdv.setBackgroundResource(R.drawable.add_img);
            delImg.setVisibility(View.GONE);
        } else {
            delImg.setVisibility(View.VISIBLE);
            delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The removal is posted to the UI thread and uses the position bound when this
                    // view was drawn, then the grid is refreshed.
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            list.remove(position);
                            ImageAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            });
            DisplayImage.getInstance().displayLocFileImage(ruleSdv, list.get(position));
        }
        return convertView;
    }
}
