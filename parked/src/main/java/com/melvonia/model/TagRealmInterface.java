/*
 * Declares realmGet$/realmSet$ accessor pairs for a tag record: string id, name, description and
 * imageUrl, a boxed Long recentSearchTime that can be null, and TagMeta and TagContext values from
 * the response-model package.
 */
package com.melvonia.model;

import com.mivolix.mitania.models.responseModels.TagContext;
import com.mivolix.mitania.models.responseModels.TagMeta;

public interface TagRealmInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Long realmGet$recentSearchTime();
    public void realmSet$recentSearchTime(Long value);
    public TagMeta realmGet$meta();
    public void realmSet$meta(TagMeta value);
    public TagContext realmGet$context();
    public void realmSet$context(TagContext value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
}
