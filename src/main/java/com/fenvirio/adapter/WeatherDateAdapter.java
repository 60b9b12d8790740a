/*
 * A RecyclerView adapter that shows one fixed-width cell per WindWavesModel, forming a strip of
 * days. onBindViewHolder formats each forecast time into a day-of-month and a weekday label, with
 * "today" at mCurDatePos. It also picks a weather icon from the assets folder using precipitation,
 * cloud cover and snow values. The cell at mSelectPos swaps its icon for the date and underline. A
 * click moves the selection through setSelectPos and then reports the model and position to the
 * CallBack.
 */
package com.fenvirio.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.util.DateUtils;
import com.valvoro.util.Utility;
import com.fenvirio.model.WindWavesModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WeatherDateAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * Owned by the adapter and replaced only through setData; getData hands out this same live
     * list.
     */
    private final List<WindWavesModel> mDataList = new ArrayList<>();
    private int mCurDatePos;
    private int mSelectPos;
    /**
     * Written into every cell's root layout params at bind time, so all cells share this width.
     */
    private final int mWidth;
    private CallBack mCallBack;

    public WeatherDateAdapter(int width, int mSelectPos,int curDatePos) {
        this.mWidth = width;
        this.mSelectPos = mSelectPos;
        this.mCurDatePos = curDatePos;
    }

    public List<WindWavesModel> getData() {
        return mDataList;
    }
    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WindWavesModel windModel = mDataList.get(position);
        if (holder instanceof WeatherDateViewHolder){
            WeatherDateViewHolder wdh=(WeatherDateViewHolder)holder;
            wdh.root.getLayoutParams().width=mWidth;

            String fTime = windModel.getFtime();
            // The forecast time becomes a timestamp and is then reformatted as yyyy-MM-dd. The
            // third field after splitting on "-" is the day, kept as two digits, so a string
            // ending in "-07" shows "07".
            long times = TideUtil.getTimesByStrZone0(fTime);
            String time = DateUtils.formatTimeToDateStr(times, "yyyy-MM-dd");
            String[] split = time.split("-");
            String mDay=split[2];
            wdh.tvDate.setText(mDay);
            if (mCurDatePos == position){
                wdh.tvWeek.setText(wdh.tvDate.getContext().getString(R.string.public_General_Today));
            }else {
                String dayOfWeek = wdh.tvWeek.getContext().getString(Utility.getWeekOfDate(time));
                wdh.tvWeek.setText(dayOfWeek);
            }

            // Rounds to one decimal place: 2.46 becomes 24.6, rounds to 25, and divides back to
            // 2.5.
            float Precipitation_output = Math.round(windModel.getApcp() * 10.0) / 10.0F;
            float temp =  (float) Math.floor(windModel.getTcdc());
            float Streatment =  0;
            // A true snow flag forces the value to 1; otherwise the snow depth is passed through.
            float Rstreatment = windModel.isCsnow() ? 1 : (float) windModel.getSnod();

            String tideWeatherImg = TideWeatherUtil.getWeatherImageDaily(Precipitation_output,temp,Streatment,Rstreatment);
            String aFile = "weather_image_news_right/"+tideWeatherImg+".png";
            //传入图片的路径
            try (java.io.InputStream is = wdh.ivWeatherImg.getContext().getAssets().open(aFile)) {
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                wdh.ivWeatherImg.setImageBitmap(bitmap);
            }catch (IOException e){
                e.printStackTrace();
            }

            // INVISIBLE rather than GONE keeps each hidden view's space, so a cell keeps its size
            // when selection moves.
            if (mSelectPos == position){
                wdh.tvDate.setVisibility(View.VISIBLE);
                wdh.ivLine.setVisibility(View.VISIBLE);
                wdh.ivWeatherImg.setVisibility(View.INVISIBLE);
                wdh.tvWeek.setTextSize(14);
                wdh.tvWeek.setTypeface(null, Typeface.BOLD);
            }else {
                wdh.tvDate.setVisibility(View.INVISIBLE);
                wdh.ivLine.setVisibility(View.INVISIBLE);
                wdh.ivWeatherImg.setVisibility(View.VISIBLE);
                wdh.tvWeek.setTextSize(13);
                wdh.tvWeek.setTypeface(null, Typeface.NORMAL);
            }

            // The listener captures the position from this bind. A click does nothing until a
            // CallBack is set, and the selection is updated before the callback runs.
            holder.itemView.setOnClickListener(v -> {
                if (mCallBack!=null){
                    setSelectPos(position);
                    mCallBack.onItemClick(windModel,position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_date, parent, false);
        return new WeatherDateViewHolder(inflate);
    }


    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setData(List<WindWavesModel> weathers){
        // Null, empty or single-item lists are ignored, and the previous data stays on screen.
        if (weathers!=null&&weathers.size()>1){
            //重置数据
            mDataList.clear();
            //添加我们要显示的数据
            mDataList.addAll(weathers);
            //刷新表格
            notifyDataSetChanged();
        }
    }
    /**
     * Both the old and new positions are notified so the old cell loses its highlight and the new
     * one gains it; selecting the same cell notifies it twice.
     */
    public void setSelectPos(int mSelectPos) {
        int oldSelectPos = this.mSelectPos;
        this.mSelectPos = mSelectPos;
        notifyItemChanged(oldSelectPos);
        notifyItemChanged(this.mSelectPos);
    }
    /**
     * Looks up the cell's child views once so binding does not repeat findViewById.
     */
    public static class WeatherDateViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvDate;
        private final TextView tvWeek;
        private final ImageView ivWeatherImg;
        private final ImageView ivLine;
        private final LinearLayout root;

        public WeatherDateViewHolder(@NonNull View itemView) {
            super(itemView);
            root=itemView.findViewById(R.id.root);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvWeek = itemView.findViewById(R.id.tvWeek);
            ivWeatherImg = itemView.findViewById(R.id.ivWeatherImg);
            ivLine = itemView.findViewById(R.id.ivLine);
        }
    }

    /**
     * Receives the clicked model and its adapter position after the selection has moved to it.
     */
    public interface CallBack{
        void onItemClick(WindWavesModel windModel,int position);
    }

}
