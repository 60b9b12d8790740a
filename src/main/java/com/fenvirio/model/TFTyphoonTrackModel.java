/*
 * Holds typhoon track points as a list of inner lists of TFTyphoonTrackDataModel. setData keeps
 * the given reference, and getData returns it unchanged.
 */
package com.fenvirio.model;

import java.util.List;

public class TFTyphoonTrackModel {


    private List<List<TFTyphoonTrackDataModel>> data;

    public List<List<TFTyphoonTrackDataModel>> getData() {
        return data;
    }

    public void setData(List<List<TFTyphoonTrackDataModel>> data) {
        this.data = data;
    }

}
