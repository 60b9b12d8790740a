package com.valvoro.util.imagelocal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirio.act.ChooselocalimageAct;
import com.fenvirio.act.LocalPhotoGalleryActivity;
import com.valvoro.R;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.valvoro.util.imagelocal.model.LocalFileImageBean;
import com.valvoro.util.imagesfresco.DisplayImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: a camera cell first, then the pictures of the chosen folder. A tick adds a
 * picture to ChooselocalimageAct.allSelectList (up to maxNum); a tap opens the picture full size,
 * among the pictures around it.
 */
public class LocalImageAdapter extends BaseAdapter {
    /** Request code of the full-size viewer; its answer returns the selection. */
    public static final int REQUEST_PREVIEW = 1040;
    private static final int COLUMNS = 3;
    /** Pictures handed to the viewer on each side of the tapped one. */
    private static final int PREVIEW_SPAN = 200;

    private final Activity activity;
    private final List<LocalFileImageBean> folders;
    private final int maxNum;
    private final int selPos;
    private final int itemWidth;
    private final int itemHeight;
    private final List<ImageModel> images = new ArrayList<>();
    private onUpSelect listener;

    public interface onUpSelect {
        /** type 0: the camera cell. */
        void clickItem(int type);

        /** The number of pictures now selected. */
        void getSelectNum(int num);
    }

    /**
     * itemWidth and itemHeight in pixels, 0 for a third of the screen's width.
     */
    public LocalImageAdapter(Activity activity, List<LocalFileImageBean> folders, int maxNum, int selPos, int itemWidth, int itemHeight) {
        this.activity = activity;
        this.folders = folders;
        this.maxNum = maxNum;
        this.selPos = selPos;
        int side = activity.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        this.itemWidth = itemWidth > 0 ? itemWidth : side;
        this.itemHeight = itemHeight > 0 ? itemHeight : side;
        setDataSetChanged();
    }

    public void setUpSelectListener(onUpSelect listener) {
        this.listener = listener;
    }

    /**
     * Reads the chosen folder's pictures again and redraws.
     */
    public void setDataSetChanged() {
        images.clear();
        if (folders != null && selPos >= 0 && selPos < folders.size()) images.addAll(folders.get(selPos).getImages());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size() + 1;
    }

    @Override
    public ImageModel getItem(int position) {
        return position == 0 ? null : images.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_local_image, parent, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        }
        SimpleDraweeView image = view.findViewById(R.id.image);
        CheckBox check = view.findViewById(R.id.check);
        if (position == 0) {
            check.setVisibility(View.GONE);
            DisplayImage.getInstance().displayResImage(image, R.drawable.add_img);
            image.setOnClickListener(v -> {
                if (listener != null) listener.clickItem(0);
            });
            return view;
        }
        ImageModel model = getItem(position);
        DisplayImage.getInstance().displayLocFileImage2(image, model.getPath());
        check.setVisibility(View.VISIBLE);
        check.setOnCheckedChangeListener(null);
        check.setChecked(indexOf(model) >= 0);
        check.setOnCheckedChangeListener((button, checked) -> {
            int index = indexOf(model);
            if (checked && index < 0) {
                if (ChooselocalimageAct.allSelectList.size() >= maxNum) {
                    button.setChecked(false);
                    return;
                }
                ChooselocalimageAct.allSelectList.add(model);
            } else if (!checked && index >= 0) {
                ChooselocalimageAct.allSelectList.remove(index);
            }
            if (listener != null) listener.getSelectNum(ChooselocalimageAct.allSelectList.size());
        });
        image.setOnClickListener(v -> {
            // Only the pictures around the tapped one go in the intent: a folder of thousands
            // would pass the size an intent can carry, and the viewer would not start.
            int from = Math.max(0, position - 1 - PREVIEW_SPAN);
            int to = Math.min(images.size(), position + PREVIEW_SPAN);
            Intent intent = new Intent(activity, LocalPhotoGalleryActivity.class);
            intent.putParcelableArrayListExtra("list_string", new ArrayList<>(images.subList(from, to)));
            intent.putExtra("position", position - 1 - from);
            intent.putExtra("maxsize", maxNum);
            activity.startActivityForResult(intent, REQUEST_PREVIEW);
        });
        return view;
    }

    /** Position of the picture in the selection, matched by path; -1 when not selected. */
    private static int indexOf(ImageModel model) {
        for (int i = 0; i < ChooselocalimageAct.allSelectList.size(); i++) {
            if (ChooselocalimageAct.allSelectList.get(i).getPath().equals(model.getPath())) return i;
        }
        return -1;
    }
}
