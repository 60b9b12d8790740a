/*
 * Fills item_login rows from a list of strings, each row showing a logo and a label. The row at
 * position 0 always gets the login_catches drawable. Every other row looks up a drawable named
 * from its lowercased item. A row's label is swapped for a name from ArrayUtil.getShareName when
 * the lowercased item is a key there.
 */
package com.valvoro.abp.login.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvoro.R;
import com.valvoro.util.ArrayUtil;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;
import com.valvoro.util.system.ResourceUtil;

import java.util.List;
import java.util.Map;

public class LoginAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    String tag = "LoginActAdapter";
    /**
     * Read once, when the adapter is built; its keys are compared with the lowercased item.
     */
    Map<String, String> mapsStr = ArrayUtil.getShareName();


    public LoginAdapter(@Nullable List<String> data) {
        super(R.layout.item_login, data);
        Loger.i(tag, "data:" + (data == null ? 0 : data.size()));
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        if (holder.getLayoutPosition() == 0) {
            holder.setImageResource(R.id.logoImage, R.drawable.login_catches);
        } else {
            // For the item "Mail" this asks for the drawable named logo_mail. A result of 0 or
            // less sets resource 0, so a reused row does not keep an earlier logo.
            int num = ResourceUtil.getDrawableId(Global.CONTEXT, "logo_" + item.toLowerCase());
            if (num > 0) {
                holder.setImageResource(R.id.logoImage, num);
            } else {
                holder.setImageResource(R.id.logoImage, 0);
            }
        }
        if (mapsStr.containsKey(item.toLowerCase())) {
            item = mapsStr.get(item.toLowerCase());
        }
        holder.setText(R.id.name, item);
        Loger.i(tag, "data:" + item.toString());
    }
}
