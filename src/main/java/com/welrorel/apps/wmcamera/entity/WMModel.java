/*
 * Plain data holder, filled by WatermarkGenerator.createModel and handed to the template renderer.
 * It has no logic, and every field is set through its own setter. Strings stay null and the
 * coordinates 0.0 until they are set.
 */
package com.welrorel.apps.wmcamera.entity;

import java.util.Date;

/**
 * The live values a watermark template shows: time, date, place, weather, coordinates and speed.
 */
public class WMModel {
    /**
     * Already formatted, e.g. "08:05"; date below holds the same moment as a Date.
     */
    private String time;
    private String brandLogo;
    private String location;
    private String weather;
    private Date date;
    /**
     * Degrees as doubles, 0.0 when never set.
     */
    private double latitude;
    private double longitude;
    /**
     * Temperature, wind and humidity are kept as the caller passes them; nothing here adds units
     * or checks the values.
     */
    private String temperature;
    private String windDirection;
    private String windPower;
    private String humidity;
    /**
     * Already formatted for display, e.g. "12.2 公里/小时".
     */
    private String speed;

    // Getter and Setter
    public String getTime() {return time;}
    public String getLocation() {return location;}
    public String getWeather() {return weather;}
    public Date getDate() {return date;}
    public double getLatitude() {return latitude;}
    public double getLongitude() {return longitude;}
    public String getTemperature() {return temperature;}
    public String getWindDirection() {return windDirection;}
    public String getWindPower() {return windPower;}
    public String getHumidity() {return humidity;}
    public String getSpeed() {return speed;}

    public void setTime(String time) {this.time = time;}
    public void setBrandLogo(String brandLogo) {this.brandLogo = brandLogo;}
    public void setLocation(String location) {this.location = location;}
    public void setWeather(String weather) {this.weather = weather;}
    public void setDate(Date date) {this.date = date;}
    public void setLatitude(double latitude) {this.latitude = latitude;}
    public void setLongitude(double longitude) {this.longitude = longitude;}
    public void setTemperature(String temperature) {this.temperature = temperature;}
    public void setWindDirection(String windDirection) {this.windDirection = windDirection;}
    public void setWindPower(String windPower) {this.windPower = windPower;}
    public void setHumidity(String humidity) {this.humidity = humidity;}
    public void setSpeed(String speed) {this.speed = speed;}
}
