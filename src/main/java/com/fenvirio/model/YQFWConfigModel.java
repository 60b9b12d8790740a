package com.fenvirio.model;

import java.io.Serializable;

/**
 * A freshwater template, one field per factor. A factor the template lacks has a null key.
 */
public class YQFWConfigModel implements Serializable {
    public YQFishingIndexModel configWeatherModel;
    public YQFishingIndexModel configTmpModel;
    public YQFishingIndexModel configPreModel;
    public YQFishingIndexModel configWindModel;
    public YQFishingIndexModel configWDirModel;
    public YQFishingIndexModel configRhModel;
    public YQFishingIndexModel configMoonModel;
    public YQFishingIndexModel configSMModel;
    public YQFishingIndexModel configApCpModel;
}
