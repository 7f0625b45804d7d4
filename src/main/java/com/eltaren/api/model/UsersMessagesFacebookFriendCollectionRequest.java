/*
 * Wraps a list of UsersMessagesFacebookFriendRequest entries under the JSON key friends.
 * setFriends keeps the caller's list itself, so changes made to it before serialization are sent.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class UsersMessagesFacebookFriendCollectionRequest extends com.google.api.client.json.GenericJson {
    static {
        // Class initialisation creates and caches the library's JSON-null placeholder for the
        // friend element type.
        Data.nullOf(UsersMessagesFacebookFriendRequest.class);
    }

    @Key
    private List<UsersMessagesFacebookFriendRequest> friends;

    public List<UsersMessagesFacebookFriendRequest> getFriends() {
        return friends;
    }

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
