/*
 * Carries one fishing spot between server data, the local database and list screens, as plain
 * getters and setters with no logic. The geohash is what joins a spot to weather rows.
 * DBWeatherHelper sets hasWeather to 1 on every spot whose geohash matches a stored reading. The
 * class keeps Object's equals and hashCode, so two beans with the same values are still different
 * objects.
 */
package com.valvoro.db.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * Plain data holder for a fishing spot, stored by FishPointBeanDao. Every stored field uses a
 * wrapper type, so null means the value was never set, and default Java serialization writes all
 * of them.
 */
public class FishPointBean implements Serializable{
    private Long localId;
    private Long userno;
    private Long spotid;
    private String name;  // 名称
    /**
     * Matched by exact string equality against WeatherBean geo, so a geohash of another length or
     * case does not count as the same place.
     */
    private String geohash;
    private Integer type;
    private Integer status;
    private Long clientTime;
    private Long createtime;
    /** [min, max] as the server sends it; not stored (elevationMin/elevationMax are). */
    private List<String> elevation; //海拔

    private String remark;
    private String geology;
    private String waterQuality;
    private Integer isLocal; // 是否是本地
    private Long position;
    private String hasc;
    private Long placeid;//地点id
    /**
     * writeWeatherToDb writes 1 here, and clearWeatherCache deletes weather rows without resetting
     * it, so 1 can remain after the weather is gone.
     */
    private Integer hasWeather;// 是否有天气

    private Integer isFavor; // 是否收藏
    private Long addFavorTime; // 添加收藏时间
    private Long collectionId; // 收藏id
    /**
     * The last field the long constructor accepts; the fields below it are set only through
     * setters.
     */
    private Integer enable;
    private Double lat;
    private Double lng;
    private Long updateTime; // 最后更新时间
    private Integer isPublic;
    private Integer collected;
    /**
     * These bounds and the elevation list are separate fields that nothing here converts between,
     * so callers must keep them in step.
     */
    private Integer elevationMin;
    private Integer elevationMax;
    private String tideId; // 潮汐站id
    /** Row type in the home list (header, my point, ...); not stored. */
    private int itemType;

    /**
     * Leaves every wrapper field null and itemType at 0.
     */
    public FishPointBean() {
    }

    /**
     * Sets only localId; every other field keeps its default.
     */
    public FishPointBean(Long localId) {
        this.localId = localId;
    }

    /**
     * Fills the first twenty-two fields in declaration order, elevation included. lat, lng,
     * updateTime, isPublic, collected, elevationMin, elevationMax, tideId and itemType keep their
     * defaults. The elevation reference is kept as passed, so later changes to the caller's list
     * show up here.
     */
    public FishPointBean(Long localId, Long userno, Long spotid, String name, String geohash, Integer type, Integer status, Long clientTime, Long createtime, List<String> elevation, String remark, String geology, String waterQuality, Integer isLocal, Long position, String hasc, Long placeid, Integer hasWeather, Integer isFavor, Long addFavorTime, Long collectionId, Integer enable) {
        this.localId = localId;
        this.userno = userno;
        this.spotid = spotid;
        this.name = name;
        this.geohash = geohash;
        this.type = type;
        this.status = status;
        this.clientTime = clientTime;
        this.createtime = createtime;
        this.elevation = elevation;
        this.remark = remark;
        this.geology = geology;
        this.waterQuality = waterQuality;
        this.isLocal = isLocal;
        this.position = position;
        this.hasc = hasc;
        this.placeid = placeid;
        this.hasWeather = hasWeather;
        this.isFavor = isFavor;
        this.addFavorTime = addFavorTime;
        this.collectionId = collectionId;
        this.enable = enable;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getUserno() {
        return userno;
    }

    public void setUserno(Long userno) {
        this.userno = userno;
    }

    public Long getSpotid() {
        return spotid;
    }

    public void setSpotid(Long spotid) {
        this.spotid = spotid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getClientTime() {
        return clientTime;
    }

    public void setClientTime(Long clientTime) {
        this.clientTime = clientTime;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns the held list itself, so edits made through it change this bean.
     */
    public List<String> getElevation() {
        return elevation;
    }

    public void setElevation(List<String> elevation) {
        this.elevation = elevation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGeology() {
        return geology;
    }

    public void setGeology(String geology) {
        this.geology = geology;
    }

    public String getWaterQuality() {
        return waterQuality;
    }

    public void setWaterQuality(String waterQuality) {
        this.waterQuality = waterQuality;
    }

    public Integer getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(Integer isLocal) {
        this.isLocal = isLocal;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public Long getPlaceid() {
        return placeid;
    }

    public void setPlaceid(Long placeid) {
        this.placeid = placeid;
    }

    /**
     * May return null when the flag was never set; unboxing that to int throws
     * NullPointerException, so check for null or compare with equals.
     */
    public Integer getHasWeather() {
        return hasWeather;
    }

    public void setHasWeather(Integer hasWeather) {
        this.hasWeather = hasWeather;
    }

    public Integer getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(Integer isFavor) {
        this.isFavor = isFavor;
    }

    public Long getAddFavorTime() {
        return addFavorTime;
    }

    public void setAddFavorTime(Long addFavorTime) {
        this.addFavorTime = addFavorTime;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    /**
     * Stays null until setLat is called, since no constructor sets lat or lng.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Integer isPublic) {
        this.isPublic = isPublic;
    }

    public Integer getCollected() {
        return collected;
    }

    public void setCollected(Integer collected) {
        this.collected = collected;
    }

    public Integer getElevationMin() {
        return elevationMin;
    }

    public void setElevationMin(Integer elevationMin) {
        this.elevationMin = elevationMin;
    }

    public Integer getElevationMax() {
        return elevationMax;
    }

    public void setElevationMax(Integer elevationMax) {
        this.elevationMax = elevationMax;
    }

    public String getTideId() {
        return tideId;
    }

    public void setTideId(String tideId) {
        this.tideId = tideId;
    }

    /**
     * Returns 0 until set, because the field is a primitive.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Prints only the fields the long constructor takes, so two beans that differ only in lat,
     * lng, updateTime, isPublic, collected, elevationMin, elevationMax, tideId or itemType print
     * the same text.
     */
    @Override
    public String toString() {
        return "FishPointBean{" +
                "localId=" + localId +
                ", userno=" + userno +
                ", spotid=" + spotid +
                ", name='" + name + '\'' +
                ", geohash='" + geohash + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", clientTime=" + clientTime +
                ", createtime=" + createtime +
                ", elevation=" + elevation +
                ", remark='" + remark + '\'' +
                ", geology='" + geology + '\'' +
                ", waterQuality='" + waterQuality + '\'' +
                ", isLocal=" + isLocal +
                ", position=" + position +
                ", hasc='" + hasc + '\'' +
                ", placeid=" + placeid +
                ", hasWeather=" + hasWeather +
                ", isFavor=" + isFavor +
                ", addFavorTime=" + addFavorTime +
                ", collectionId=" + collectionId +
                ", enable=" + enable +
                '}';
    }
}
