package com.valvoro.event;

import com.valvoro.db.db.model.FishPointBean;

/**
 * Posted when the user's fishing points changed. action: 10 the list was synced, 11 a point was
 * added or edited, 12 a point was deleted; the point itself travels with 11 and 12.
 */
public class FishPointChangeEvent {
    private final int action;
    private FishPointBean fishPointBean;

    public FishPointChangeEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public FishPointBean getFishPointBean() {
        return fishPointBean;
    }

    public void setFishPointBean(FishPointBean fishPointBean) {
        this.fishPointBean = fishPointBean;
    }
}
