/*
 * Declares realmGet$/realmSet$ accessor pairs for a shader effect record. It covers identifying
 * strings (id, actualId, name, type), several URL strings, inline fragmentShader source alongside
 * shaderPath and localFilePath, and timing and rendering settings.
 */
package com.melvonia.model;

public interface ShaderEffectRealmInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Version, level and startTime are boxed Integer and duration is a boxed Long, so each can be
     * null, while the primitive float speed always holds a number.
     */
    public Integer realmGet$version();
    public void realmSet$version(Integer value);
    public String realmGet$thumbnailUrl();
    public void realmSet$thumbnailUrl(String value);
    public String realmGet$gifPreviewUrl();
    public void realmSet$gifPreviewUrl(String value);
    public String realmGet$originalUrl();
    public void realmSet$originalUrl(String value);
    public String realmGet$fragmentShader();
    public void realmSet$fragmentShader(String value);
    public float realmGet$speed();
    public void realmSet$speed(float value);
    public String realmGet$blendMode();
    public void realmSet$blendMode(String value);
    public String realmGet$zipUrl();
    public void realmSet$zipUrl(String value);
    public String realmGet$actualId();
    public void realmSet$actualId(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public Integer realmGet$level();
    public void realmSet$level(Integer value);
    /**
     * A boxed Boolean, so this flag has three states: true, false and null.
     */
    public Boolean realmGet$eligibleForRemix();
    public void realmSet$eligibleForRemix(Boolean value);
    public Integer realmGet$startTime();
    public void realmSet$startTime(Integer value);
    public Long realmGet$duration();
    public void realmSet$duration(Long value);
    public String realmGet$shaderPath();
    public void realmSet$shaderPath(String value);
    public String realmGet$localFilePath();
    public void realmSet$localFilePath(String value);
}
