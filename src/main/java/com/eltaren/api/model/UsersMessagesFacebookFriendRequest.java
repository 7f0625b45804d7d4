/*
 * Carries one friend entry as JSON: two id strings under fb_app_id and fb_id, a name, and an
 * add_friend flag. Each field is optional, because a null one is simply left out of the body.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Key;

public final class UsersMessagesFacebookFriendRequest extends com.google.api.client.json.GenericJson {
    /**
     * Boxed Boolean, so true, false and absent are three distinct outcomes in the JSON.
     */
    @Key("add_friend")
    private Boolean addFriend;

    @Key("fb_app_id")
    private String fbAppId;

    @Key("fb_id")
    private String fbId;

    @Key
    private String name;

    public Boolean getAddFriend() {
        return addFriend;
    }

    public UsersMessagesFacebookFriendRequest setAddFriend(Boolean addFriend) {
        this.addFriend = addFriend;
        return this;
    }

    public String getFbAppId() {
        return fbAppId;
    }

    public UsersMessagesFacebookFriendRequest setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
        return this;
    }

    public String getFbId() {
        return fbId;
    }

    public UsersMessagesFacebookFriendRequest setFbId(String fbId) {
        this.fbId = fbId;
        return this;
    }

    public String getName() {
        return name;
    }

    public UsersMessagesFacebookFriendRequest setName(String name) {
        this.name = name;
        return this;
    }

    public UsersMessagesFacebookFriendRequest set(String fieldName, Object value) {
        return (UsersMessagesFacebookFriendRequest) super.set(fieldName, value);
    }

    public UsersMessagesFacebookFriendRequest clone() {
        return (UsersMessagesFacebookFriendRequest) super.clone();
    }
}
