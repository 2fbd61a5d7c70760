/*
 * Declares accessor pairs for an id and two boxed Boolean flags, isSaved and isFollowed, each of
 * which can also be null.
 */
package com.melvonia.model;

public interface SavedFollowedRealmInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Boolean realmGet$isSaved();
    public void realmSet$isSaved(Boolean value);
    public Boolean realmGet$isFollowed();
    public void realmSet$isFollowed(Boolean value);
}
