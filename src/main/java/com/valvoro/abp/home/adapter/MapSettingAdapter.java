/*
 * Shows map point categories as rows, each with an icon, a localized label and a selection mark.
 * convert maps the numeric category in mapPointType to an image resource and a string. It also
 * registers the row's select area as a child click target, so the adapter's child-click listener
 * can toggle MapSettingBean selection, and the mark follows isSelected on the next bind.
 */
package com.valvoro.abp.home.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.home.bean.MapSettingBean;
import com.valvoro.util.StringUtils;
import com.valvoro.util.imagesfresco.DisplayImage;

import java.util.List;

public class MapSettingAdapter  extends BaseQuickAdapter<MapSettingBean, BaseViewHolder> {

    public MapSettingAdapter(@Nullable List<MapSettingBean> data) {
        super(R.layout.item_map_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapSettingBean item) {
        // These defaults, the my-point icon and the create-spot label, stay in place for any
        // category outside 0 to 15.
        int resImage = R.drawable.public_point_setting_my;
        String name = StringUtils.getString(R.string.New_Homepage_CreateSpot);
        switch (item.getMapPointType()) {
            // Category 0 keeps the default icon and only swaps the label to the regular user spots
            // text.
            case 0:
                name = StringUtils.getString(R.string.Home_Settings_RegularUserFishingSpots);
                break;
            case 1:
                resImage = R.drawable.public_point_setting_city;
                name = StringUtils.getString(R.string.Home_Settings_City);
                break;
            case 2:
                resImage = R.drawable.public_point_setting_island;
                name = StringUtils.getString(R.string.Home_Settings_Lslands);
                break;
            case 3:
                resImage = R.drawable.public_point_setting_lake;
                name = StringUtils.getString(R.string.Home_Settings_Lake);
                break;
            case 4:
                resImage = R.drawable.public_point_setting_harbor;
                name = StringUtils.getString(R.string.Home_Settings_Port);
                break;
            case 5:
                resImage = R.drawable.public_point_setting_pond;
                name = StringUtils.getString(R.string.New_CreateSpot_Pond);
                break;
            case 6:
                resImage = R.drawable.public_point_setting_brook;
                name = StringUtils.getString(R.string.New_CreateSpot_Stream);
                break;
            case 7:
                resImage = R.drawable.public_point_setting_river;
                name = StringUtils.getString(R.string.New_CreateSpot_Rivers);
                break;
            case 8:
                resImage = R.drawable.public_point_setting_beach;
                name = StringUtils.getString(R.string.Weather_Coordinate_Beach);
                break;
            case 9:
                resImage = R.drawable.public_point_setting_wharf;
                name = StringUtils.getString(R.string.Weather_Coordinate_Wharf);
                break;
            case 10:
                resImage = R.drawable.public_point_setting_seawall;
                name = StringUtils.getString(R.string.Weather_Coordinate_Groyne);
                break;
            case 11:
                resImage = R.drawable.public_point_setting_steck;
                name = StringUtils.getString(R.string.New_CreateSpot_Marineland);
                break;
            case 12:
                resImage = R.drawable.public_point_setting_reef;
                name = StringUtils.getString(R.string.New_CreateSpot_OuterReef);
                break;
            case 13:
                resImage = R.drawable.public_point_setting_wreck;
                name = StringUtils.getString(R.string.New_CreateSpot_Wreck);
                break;
            case 14:
                resImage = R.drawable.public_point_setting_oilwell;
                name = StringUtils.getString(R.string.New_CreateSpot_oilWell);
                break;
            case 15:
                resImage = R.drawable.public_point_setting_monitor;
                name = StringUtils.getString(R.string.Home_Settings_MonitoringSpot);
                break;
        }

        // The icon is drawn through DisplayImage on a SimpleDraweeView, not with setImageResource,
        // because this view is a Fresco drawee.
        SimpleDraweeView image = helper.getView(R.id.ivImage);
        DisplayImage.getInstance().displayResImage(image ,resImage);
        helper.setText(R.id.tvName , name );

        // The mark is recomputed on every bind from the bean, so toggling a selection needs only a
        // rebind of that row.
        int resSelect = item.isSelected() ? R.drawable.public_selected : R.drawable.public_unselect;
        helper.setImageResource(R.id.ivSelect ,resSelect );
        // Hands clicks on rlSelect to BaseQuickAdapter's child click listener rather than the
        // row's own item click.
        helper.addOnClickListener(R.id.rlSelect);
    }


}
