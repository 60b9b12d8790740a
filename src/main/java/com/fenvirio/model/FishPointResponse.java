/*
 * Response wrapper whose data field carries a list of FishPointBean items; unlike some sibling
 * responses, it does not extend BaseRes.
 */
package com.fenvirio.model;

import com.valvoro.db.db.model.FishPointBean;

import java.util.List;

public class FishPointResponse {
    private List<FishPointBean> data;

    public List<FishPointBean> getData() {
        return data;
    }

    public void setData(List<FishPointBean> data) {
        this.data = data;
    }
}
