package com.fenvirio.fragment;

/**
 * 钓鱼模版-淡水: the freshwater fish models.
 */
public class YQSelectFishFreshFragment extends YQSelectFishSeaFragment {
    /**
     * 2=淡水
     */
    @Override
    public int getType() {
        return 2;
    }
}
