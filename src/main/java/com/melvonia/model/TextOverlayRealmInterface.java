/*
 * Declares realmGet$/realmSet$ accessor pairs for a text overlay on a video. It covers the text
 * and its size, placement (translation, scale, rotation), timing (startTime, duration), start and
 * end colours, a background resource id, and alignment and box settings held as strings.
 */
package com.melvonia.model;

public interface TextOverlayRealmInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$videoId();
    public void realmSet$videoId(String value);
    /**
     * Duration and startTime are primitive long and textSize is an int, so none of these accept
     * null, while every String field here can.
     */
    public long realmGet$duration();
    public void realmSet$duration(long value);
    public int realmGet$textSize();
    public void realmSet$textSize(int value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public float realmGet$translateX();
    public void realmSet$translateX(float value);
    public float realmGet$translateY();
    public void realmSet$translateY(float value);
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    public float realmGet$scale();
    public void realmSet$scale(float value);
    public float realmGet$rotation();
    public void realmSet$rotation(float value);
    public String realmGet$startColor();
    public void realmSet$startColor(String value);
    public String realmGet$endColor();
    public void realmSet$endColor(String value);
    public String realmGet$bgResourceId();
    public void realmSet$bgResourceId(String value);
    public String realmGet$alignmentType();
    public void realmSet$alignmentType(String value);
    public String realmGet$boxMode();
    public void realmSet$boxMode(String value);
    public String realmGet$boxType();
    public void realmSet$boxType(String value);
}
