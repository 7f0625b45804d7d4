/*
 * Parses a JSON response with two parallel lists, contacts and friends, into typed Java lists via
 * GenericJson reflection; each list is null when its member is absent, which callers must tell
 * apart from an empty list.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Key;

import java.util.List;

public final class FriendsMessagesFriendCollectionResponse extends com.google.api.client.json.GenericJson {

    /**
     * Contacts are bare user objects, while friends below wrap a user together with a status and a
     * match count.
     */
    @Key
    private List<UsersMessagesUserResponse> contacts;

    @Key
    private List<FriendsMessagesFriendResponse> friends;

    public List<UsersMessagesUserResponse> getContacts() {
        return contacts;
    }

    public FriendsMessagesFriendCollectionResponse setContacts(List<UsersMessagesUserResponse> contacts) {
        this.contacts = contacts;
        return this;
    }

    public List<FriendsMessagesFriendResponse> getFriends() {
        return friends;
    }

    /**
     * Replaces the list reference; the setter neither copies nor checks the list, so later changes
     * to the passed list show here.
     */
    public FriendsMessagesFriendCollectionResponse setFriends(List<FriendsMessagesFriendResponse> friends) {
        this.friends = friends;
        return this;
    }

    @Override
    public FriendsMessagesFriendCollectionResponse set(String fieldName, Object value) {
        return (FriendsMessagesFriendCollectionResponse) super.set(fieldName, value);
    }

    @Override
    public FriendsMessagesFriendCollectionResponse clone() {
        return (FriendsMessagesFriendCollectionResponse) super.clone();
    }

}
