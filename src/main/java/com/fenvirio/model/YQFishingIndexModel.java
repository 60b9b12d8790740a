package com.fenvirio.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * One weighted factor of a fishing-index template. key names the factor (see ComYqHelper), weight
 * is its share in percent. Range factors carry minValue/maxValue (divided by scale where scale is
 * set), option factors a score per option tag.
 */
public class YQFishingIndexModel implements Serializable {
    public String key;
    protected int weight;
    protected float minValue;
    protected float maxValue;
    protected int scale;
    protected LinkedHashMap<String, Integer> options;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public int getScale() {
        return scale;
    }

    /**
     * Never null: a factor without options has an empty map.
     */
    public LinkedHashMap<String, Integer> getOptions() {
        if (options == null) {
            options = new LinkedHashMap<>();
        }
        return options;
    }
}
