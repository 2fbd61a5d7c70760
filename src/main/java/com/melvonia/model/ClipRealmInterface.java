/*
 * Declares realmGet$/realmSet$ accessor pairs for a video clip: videoId and filePath strings, long
 * trim start, trim end and recorded duration, and float rotation, translation and scale.
 */
package com.melvonia.model;

public interface ClipRealmInterface {
    public String realmGet$videoId();
    public void realmSet$videoId(String value);
    /**
     * Every numeric field here is a primitive, so none of them can hold null.
     */
    public long realmGet$trimStartTime();
    public void realmSet$trimStartTime(long value);
    public long realmGet$trimEndTime();
    public void realmSet$trimEndTime(long value);
    public long realmGet$recordedDuration();
    public void realmSet$recordedDuration(long value);
    public String realmGet$filePath();
    public void realmSet$filePath(String value);
    public float realmGet$rotation();
    public void realmSet$rotation(float value);
    public float realmGet$translateX();
    public void realmSet$translateX(float value);
    public float realmGet$translateY();
    public void realmSet$translateY(float value);
    public float realmGet$scale();
    public void realmSet$scale(float value);
}
