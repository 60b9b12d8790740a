/*
 * Feeds a grid of photo thumbnails that ends in an add tile, drawn from a list of ImageModel that
 * the adapter shares with its caller. getCount decides whether the add tile exists by comparing
 * the list size with maxCount. getView sends the tile position to the placeholder drawing and
 * every other position to showImage. showImage loads a remote or local image and wires the delete
 * icon, which removes the item from the shared list, reports the removed position through
 * PhotoAdapterEvent, then refreshes the grid. maxCount starts at 0 until setMaxCount is called.
 */
package com.valvoro.abp.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.util.Loger;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.valvoro.util.imagesfresco.DisPlayImageOption;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.util.system.DensityUtils;

import java.util.List;

public class AddPhotoAdapter extends BaseAdapter {
    private String tag = getClass().getName();
    private Context context;
    /**
     * Held by reference rather than copied, so deletions made in this adapter change the caller's
     * list as well.
     */
    private List<ImageModel> list;
    private int screenW, w;
    /**
     * Upper bound on photos; when the list holds exactly this many, the add tile is left out.
     */
    private int maxCount;
    PhotoAdapterEvent event;

    public void setEvent(PhotoAdapterEvent event) {
        this.event = event;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        // Stores the new limit and refreshes, so getCount decides again whether the add tile is
        // shown.
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    public AddPhotoAdapter(Context context, List<ImageModel> list) {
        this.context = context;
        this.list = list;
        screenW = DensityUtils.getScreenW(context) ;
        // Cell width is the screen width less the pixels DensityUtils.dip2px gives for 40 dp,
        // split over 4 columns here or over col in the second constructor; for a 1080 px screen
        // where 40 dp is 120 px, 4 columns give 240.
        w = (screenW - DensityUtils.dip2px(context, 40)) / 4;
    }public AddPhotoAdapter(Context context, List<ImageModel> list,int col) {
        this.context = context;
        this.list = list;
        screenW = DensityUtils.getScreenW(context) ;
        w = (screenW - DensityUtils.dip2px(context, 40)) / col;
    }

    public void setPhotoAdapterEvent(PhotoAdapterEvent event){
        this.event =event;
    }

    @Override
    public int getCount() {
        if (list == null)
            return 1;
        if (list.size() == maxCount) {
            return list.size();
        } else {
            return list.size() + 1;
        }
    }

    public void setValue(List<ImageModel> list) {
        // Swaps in the new list by reference, then signals both a data change and an invalidation.
        this.list = list;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    @Override
    public Object getItem(int position) {
        // Valid only below list.size(); the add tile has no item behind it.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates once per recycled view and keeps both child views in a ViewHolder tag, so later
        // binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.rate_image_item, null);
            viewHolder.image = (SimpleDraweeView) convertView
                    .findViewById(R.id.imageSdv);
            viewHolder.del = (ImageView) convertView
                    .findViewById(R.id.imageDelIv);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // && binds tighter than ||, so this means a null list, or the position just past the last
        // photo while the list is not full, which is the add tile; its delete icon is hidden.
        if (list == null || position == list.size() && position != getMaxCount()) {// 加载
            Loger.i(tag, "-------pos:" + position + "-显示添加图片  position != getMaxCount()");
            DisplayImage.getInstance().displayResImage(viewHolder.image, R.drawable.rate_pic);
            viewHolder.del.setVisibility(View.GONE);

        } else
            showImage(position, viewHolder);

        return convertView;
    }

    private void showImage(final int pos, ViewHolder viewHolder) {

        // Positions beyond the list get the placeholder image instead of a photo.
        if (list.size() > 0&&list.size()>pos) {
            ImageModel model = list.get(pos);
            Loger.i(tag, "-------pos:" + pos + "-----------显示图片:" + model.toString());
            // Remote models load from the string getImageWH builds from the path with 0,0 as
            // sizes; local models load straight from the file path.
            if (!model.isLocal()) {
                String imageWH = DisPlayImageOption.getInstance().getImageWH(model.getPath(), 0,0);
                DisplayImage.getInstance().displayNetworkImage(viewHolder.image, imageWH);
            } else {
                DisplayImage.getInstance().displayLocFileImage2(viewHolder.image, list.get(pos).getPath());
            }

            viewHolder.del.setVisibility(View.VISIBLE);
            viewHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // pos is the position bound when this view was drawn; the item is removed
                    // before the event fires, so the callback already sees the shortened list.
                    list.remove(pos);
                    if(event!=null)event.del(pos);
                    notifyDataSetChanged();

                }
            });
        } else {
            DisplayImage.getInstance().displayResImage(viewHolder.image, R.drawable.rate_pic);
        }
    }

    class ViewHolder {
        SimpleDraweeView image;
        ImageView del;
    }

    public interface PhotoAdapterEvent {
        void del(int pos);
    }
}
