/*
 * Declares accessor pairs for a sticker tied to a postId: iconUrl, hexColorCode and action
 * strings, plus opacity, startTime and duration as boxed Integer values that can be null.
 */
package com.melvonia.model;

public interface StickerRealmInterface {
    public String realmGet$postId();
    public void realmSet$postId(String value);
    public String realmGet$iconUrl();
    public void realmSet$iconUrl(String value);
    public Integer realmGet$opacity();
    public void realmSet$opacity(Integer value);
    public Integer realmGet$startTime();
    public void realmSet$startTime(Integer value);
    public Integer realmGet$duration();
    public void realmSet$duration(Integer value);
    public String realmGet$hexColorCode();
    public void realmSet$hexColorCode(String value);
    public String realmGet$action();
    public void realmSet$action(String value);
}
