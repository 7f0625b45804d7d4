package com.eltaren.api.model;

import com.google.a.a.h.v;

public final class UsersMessagesFacebookFriendRequest extends com.google.a.a.e.b_2 {
    /**
     * addFriend is boxed, so null, true and false are all distinct.
     */
    @v(a = "add_friend")
    private Boolean addFriend;

    /**
     * fbAppId and fbId are separate strings. Nothing checks that they are set together or are
     * non-empty.
     */
    @v(a = "fb_app_id")
    private String fbAppId;

    @v(a = "fb_id")
    private String fbId;

    @v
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
