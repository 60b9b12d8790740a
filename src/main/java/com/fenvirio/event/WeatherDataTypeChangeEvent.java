/*
 * Immutable event pairing a geo hash with an integer weather data type. Both values are fixed in
 * the constructor and exposed read-only.
 */
package com.fenvirio.event;

public class WeatherDataTypeChangeEvent {
    private final String geoHash;
    private final int weatherDataType;

    public WeatherDataTypeChangeEvent(String geoHash, int weatherDataType) {
        this.geoHash = geoHash;
        this.weatherDataType = weatherDataType;
    }

    public String getGeoHash() {
        return geoHash;
    }

    public int getWeatherDataType() {
        return weatherDataType;
    }
}
