package com.fenvirio.model;

import java.util.List;

/**
 * Sea surface temperature block of the weather answer.
 */
public class SstBean {
    private SstData dataset;

    public SstData getDataset() {
        return dataset;
    }

    public void setDataset(SstData dataset) {
        this.dataset = dataset;
    }

    /**
     * Sea surface temperature (K) by forecast time.
     */
    public static class SstData {
        private List<String> ftime;
        private List<Double> tmp;

        public List<String> getFtime() {
            return ftime;
        }

        public void setFtime(List<String> ftime) {
            this.ftime = ftime;
        }

        public List<Double> getTmp() {
            return tmp;
        }

        public void setTmp(List<Double> tmp) {
            this.tmp = tmp;
        }
    }
}
