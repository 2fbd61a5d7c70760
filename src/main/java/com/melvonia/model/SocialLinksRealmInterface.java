/*
 * Declares realmGet$/realmSet$ accessor pairs for an id and one string per social network:
 * facebook, twitter, instagram, youtube and spotify. Each of these strings may be null.
 */
package com.melvonia.model;

public interface SocialLinksRealmInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$facebook();
    public void realmSet$facebook(String value);
    public String realmGet$twitter();
    public void realmSet$twitter(String value);
    public String realmGet$instagram();
    public void realmSet$instagram(String value);
    public String realmGet$youtube();
    public void realmSet$youtube(String value);
    public String realmGet$spotify();
    public void realmSet$spotify(String value);
}
