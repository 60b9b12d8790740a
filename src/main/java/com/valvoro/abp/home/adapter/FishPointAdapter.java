/*
 * Holds the state for a fish point list: the list of FishPointBean items, a temperature unit code
 * and an item click listener. It also holds a RecyclerView view holder whose six views ButterKnife
 * fills. Within this class these values are only stored and replaced through the constructor and
 * setters, and only the unit is read back, through getTmpUnit.
 */
package com.valvoro.abp.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.db.db.model.FishPointBean;

import java.util.List;

/**鱼点列表的适配器
 */
public class FishPointAdapter  {

    private String tag="FishPointAdapter";
    /**
     * 温度单位，摄氏度
     */
    public static final int TMP_UNIT_C=0;
    /**
     * 温度单位，华氏度
     */
    public static final int TMP_UNIT_F=1;

    /**
     * 温度单位
     */
    private int tmpUnit =TMP_UNIT_C;

    private List<FishPointBean> fishPointList;

    /**
     * The passed unit replaces the TMP_UNIT_C default; no check limits it to TMP_UNIT_C or
     * TMP_UNIT_F.
     */
    public FishPointAdapter( List<FishPointBean> fishPointList,int tempUnit) {
        this.fishPointList = fishPointList;
        this.tmpUnit =tempUnit;
    }

    static class FishPointViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvLocation)
        TextView tvLocation;
        @Bind(R.id.tvFishPointName)
        TextView tvFishPointName;
        @Bind(R.id.tvTemperature)
        TextView tvTemperature;
        @Bind(R.id.tvTmpUnit)
        TextView tvTmpUnit;
        @Bind(R.id.ivBackground)
        SimpleDraweeView ivBackground;

        @Bind(R.id.vFavor)
        View vFavor;

        public FishPointViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public int getTmpUnit() {
        return tmpUnit;
    }

    public void setTmpUnit(int tmpUnit) {
        this.tmpUnit = tmpUnit;
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        /**
         * 鱼点的某项，被点击时回调。
         * @param fishPointBean  被点击的鱼点
         */
        void onItemClick(FishPointBean fishPointBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    /**
     * Swaps the list reference; no copy is made.
     */
    public void setFishPointList(List<FishPointBean> fishPointList) {
        this.fishPointList = fishPointList;
    }
}
