/*
 * Response holding one ADTopHeadData payload on top of the BaseRes fields.
 */
package com.fenvirio.model;

import com.fenvirio.base.BaseRes;

public class ADTopHeadRes extends BaseRes {
    private ADTopHeadData data;

    public ADTopHeadData getData() {
        return data;
    }

    public void setData(ADTopHeadData data) {
        this.data = data;
    }
}
