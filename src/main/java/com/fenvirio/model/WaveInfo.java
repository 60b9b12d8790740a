/*
 * Wraps one WaveData. Unlike the getter-only models, both levels have setters, so a dataset can be
 * built or replaced in code. Setters store the given list itself, not a copy, so later changes to
 * that list show here.
 */
package com.fenvirio.model;

import java.util.List;

/**
 * Wave block of the weather answer.
 */
public class WaveInfo {
    private WaveData dataset;

    public WaveData getDataset() {
        return dataset;
    }

    public void setDataset(WaveData dataset) {
        this.dataset = dataset;
    }

    /**
     * Significant wave height (m), peak period (s) and direction (degrees) by forecast time.
     */
    public static class WaveData {
        /**
         * Gives the time for each index of htsgw, perpw and dirpw.
         */
        private List<String> ftime;
        private List<Double> htsgw;
        private List<Double> perpw;
        private List<Double> dirpw;

        public List<String> getFtime() {
            return ftime;
        }

        public void setFtime(List<String> ftime) {
            this.ftime = ftime;
        }

        public List<Double> getHtsgw() {
            return htsgw;
        }

        public void setHtsgw(List<Double> htsgw) {
            this.htsgw = htsgw;
        }

        public void setPerpw(List<Double> perpw) {
            this.perpw = perpw;
        }

        public void setDirpw(List<Double> dirpw) {
            this.dirpw = dirpw;
        }
    }
}
