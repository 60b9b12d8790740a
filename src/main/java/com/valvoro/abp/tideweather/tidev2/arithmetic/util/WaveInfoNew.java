/*
 * Holds a wave forecast as a geohash, an updateTime string and a WaveData. The WaveData has one
 * ftime list of String and twelve Double lists. Only geohash has a setter, so every other field
 * stays null until something assigns it. The getters hand back the stored lists themselves, so a
 * caller that changes a list also changes the bean's data.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import java.util.List;

/**
 * Wave forecast of the weather answer: significant height, primary and wind waves, two swells.
 */
public class WaveInfoNew {
    private String geohash;
    private String updateTime;
    private WaveData dataset;

    public String getGeohash() {
        return geohash;
    }

    /**
     * This is the one setter here, so a caller can tag the bean with a place after it is built.
     */
    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns null until dataset is assigned, so check it before reading any series.
     */
    public WaveData getDataset() {
        return dataset;
    }

    /** Series by hour (m, deg, s). */
    public static class WaveData {
        private List<String> ftime;
        private List<Double> htsgw;
        private List<Double> dirpw;
        private List<Double> perpw;
        private List<Double> wvhgt;
        private List<Double> wvdir;
        private List<Double> wvper;
        private List<Double> swell1;
        private List<Double> swdir1;
        private List<Double> swper1;
        private List<Double> swell2;
        private List<Double> swdir2;
        private List<Double> swper2;

        public List<String> getFtime() {
            return ftime;
        }

        public List<Double> getHtsgw() {
            return htsgw;
        }

        public List<Double> getDirpw() {
            return dirpw;
        }

        public List<Double> getPerpw() {
            return perpw;
        }

        public List<Double> getWvhgt() {
            return wvhgt;
        }

        public List<Double> getWvdir() {
            return wvdir;
        }

        public List<Double> getWvper() {
            return wvper;
        }

        public List<Double> getSwell1() {
            return swell1;
        }

        public List<Double> getSwdir1() {
            return swdir1;
        }

        public List<Double> getSwper1() {
            return swper1;
        }

        public List<Double> getSwell2() {
            return swell2;
        }

        public List<Double> getSwdir2() {
            return swdir2;
        }

        public List<Double> getSwper2() {
            return swper2;
        }
    }
}
