package com.eltaren.api.model;

import com.google.a.a.h.n;
import com.google.a.a.h.v;

import java.util.List;

public final class UsersMessagesFacebookFriendCollectionRequest extends com.google.a.a.e.b_2 {
    static {
        // Runs once on class initialization, before any instance exists. It names
        // UsersMessagesFacebookFriendRequest as the element type of friends.
        n.a(UsersMessagesFacebookFriendRequest.class);
    }

    @v
    private List<UsersMessagesFacebookFriendRequest> friends;

    public List<UsersMessagesFacebookFriendRequest> getFriends() {
        return friends;
    }

    /**
     * Stores the caller's list itself, so later changes to it show up here. Null and empty lists
     * are accepted.
     */
    public UsersMessagesFacebookFriendCollectionRequest setFriends(List<UsersMessagesFacebookFriendRequest> friends) {
        this.friends = friends;
        return this;
    }

    public UsersMessagesFacebookFriendCollectionRequest set(String fieldName, Object value) {
        return (UsersMessagesFacebookFriendCollectionRequest) super.set(fieldName, value);
    }

    public UsersMessagesFacebookFriendCollectionRequest clone() {
        return (UsersMessagesFacebookFriendCollectionRequest) super.clone();
    }
}
