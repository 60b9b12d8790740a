/*
 * Fishing-spot record that Gson fills from JSON and that is Java-serializable. It carries the
 * datum and hc values the tide calculation reads, and isTrue decides whether the spot can be used.
 */
package com.valvoro.db.publicDB.model;

import com.valvoro.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 钓点信息 (stored by FishingSpotsDao; message, code and cname are not stored)
 */
public class FishingSpots implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Being transient, this id is skipped by Java serialization and by Gson's default rules, so
	 * the JSON "id" goes to fid instead.
	 */
	private transient Long id;

    @SerializedName("id")
	private String fid;

	private String geohash;

	private String hc;

	private String datum;

	private float depth;

	private float distance;

	/** Geohash of the place the spot was asked for. */
	private String latlng;

	private String message ;
	private int code ;
	String cname ;

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public FishingSpots() {
	}
	public FishingSpots(Long id) {
		this.id = id;
    }


	public FishingSpots(Long id, String fid, String geohash, String hc, String datum, float depth,
			float distance) {
		this.id = id;
		this.fid = fid;
		this.geohash = geohash;
		this.hc = hc;
		this.datum = datum;
		this.depth = depth;
		this.distance = distance;
    }

    public Long getId() {
		return id;
    }

    public void setId(Long id) {
		this.id = id;
    }


	public String getFid() {
		return this.fid;
    }

	public void setFid(String fid) {
		this.fid = fid;
    }

	public String getGeohash() {
		return this.geohash;
	}

	public void setGeohash(String geohash) {
		this.geohash = geohash;
	}

	public String getHc() {
		return this.hc;
	}

	public void setHc(String hc) {
		this.hc = hc;
	}

	public String getDatum() {
		return this.datum;
	}

	public void setDatum(String datum) {
		this.datum = datum;
	}

	public float getDepth() {
		return this.depth;
	}

	public void setDepth(float depth) {
		this.depth = depth;
	}

	public float getDistance() {
		return this.distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}
	public String getLatlng() {
		return latlng;
	}

	public void setLatlng(String latlng) {
		this.latlng = latlng;
	}

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}


	//钓点是否可用

    public boolean isTrue() {
		// A spot counts as usable only when both geohash and hc are non-empty according to
		// StringUtils.isStringNull. datum and the other fields are not checked.
		return !StringUtils.isStringNull(geohash) &&
				!StringUtils.isStringNull(hc);
    }

	@Override
	public String toString() {
		// id and latlng are left out of this text.
		return "FishingSpots [fid=" + fid + ", geohash=" + geohash + ", hc="
				+ hc + ", datum=" + datum + ", depth=" + depth + ", distance="
				+ distance + ", message=" + message + ", code=" + code
				+ ", cname=" + cname + "]";
	}

}
