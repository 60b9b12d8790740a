/*
 * Fills the share grid with eight platform cells, each with a logo and a localized name, and
 * reports the tapped cell's platform key to a listener. The constructor picks a key order by
 * locale: Chinese platforms first when LanguageUtil reports China, international ones first
 * otherwise. It pairs that order with a name array from ArrayUtil, and both arrays are read at the
 * same adapter position.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.util.ArrayUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.ResourceUtil;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;

    private final LayoutInflater mLayoutInflater;
    private ItemClickListener mItemClickListener;

    /**
     * Each key serves both as the suffix of its logo resource name and as the platform string
     * given to the click listener.
     */
    private String[] keys_zh = new String[]{"Wechat","WechatMoments",
            "SinaWeibo","QQ","QZone","Facebook","Instagram","Twitter"};
private String[] keys_other = new String[]{"Facebook","Instagram","Twitter",
        "Wechat","WechatMoments","SinaWeibo","QQ","QZone"};
    private String[] res ;
    /**
     * Must have at least as many entries as res, in the same order, because onBindViewHolder reads
     * both with the same position.
     */
    private String[] nameArray;


    public interface ItemClickListener {
        void onItemClick(View view, String platform);
    }



    public ShareAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (LanguageUtil.getInstance().isChina()) {
            res = keys_zh;
            nameArray = ArrayUtil.goShareCN();
        }else {
            res = keys_other;
            nameArray = ArrayUtil.goShare();
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.share_gridview_item, parent, false), mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The drawable name comes from the key; for example "WechatMoments" becomes
            // "share_wechatmoments".
            String shareLogoName = "share_"+res[position].toLowerCase();

            int logoAssetsId = ResourceUtil.getDrawableId(mContext,shareLogoName);
                viewHolder.iconIv.setImageResource(logoAssetsId);
            String shareNameStr = nameArray[position];
            // A null or empty name leaves whatever text the label already has.
            if (!StringUtils.isStringNull(shareNameStr)) {
                viewHolder.strTv.setText(shareNameStr);
            }

        }
    }


    @Override
    public int getItemCount() {
        return res == null ? 0 : res.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.iconIv)
        SimpleDraweeView iconIv;
        @Bind(R.id.strTv)
        TextView strTv;

        ViewHolder(View itemView,ItemClickListener mItemClickListener) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        /**
         * Reads the adapter's listener field when the tap happens, so a listener set after this
         * holder was created still gets clicks; with no listener set, the tap is ignored.
         */
        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view,res[getLayoutPosition()]);
            }
        }
    }
}
