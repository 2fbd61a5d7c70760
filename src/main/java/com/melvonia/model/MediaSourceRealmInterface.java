/*
 * Declares accessor pairs for a media source's id and originalUrl strings.
 */
package com.melvonia.model;

public interface MediaSourceRealmInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$originalUrl();
    public void realmSet$originalUrl(String value);
}
