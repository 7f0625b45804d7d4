/*
 * Represents one friend entry in JSON: a nested user plus two numeric members that the Google HTTP
 * client reads from quoted strings into Long fields. It is the element type of the friends list in
 * FriendsMessagesFriendCollectionResponse.
 */
package com.eltaren.api.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class FriendsMessagesFriendResponse extends com.google.api.client.json.GenericJson {

    /**
     * Quoted count, e.g. "3" in JSON becomes 3L; null when absent, not zero.
     */
    @Key("friends_match_count")
    @JsonString
    private Long friendsMatchCount;

    /**
     * Numeric status code with no named constants in this class, so comparisons are against raw
     * Long values.
     */
    @Key
    @JsonString
    private Long status;

    /**
     * Nested user object; null when the member is missing even if the other members are present.
     */
    @Key
    private UsersMessagesUserResponse user;

    public Long getFriendsMatchCount() {
        return friendsMatchCount;
    }

    public FriendsMessagesFriendResponse setFriendsMatchCount(Long friendsMatchCount) {
        this.friendsMatchCount = friendsMatchCount;
        return this;
    }

    public Long getStatus() {
        return status;
    }

    public FriendsMessagesFriendResponse setStatus(Long status) {
        this.status = status;
        return this;
    }

    public UsersMessagesUserResponse getUser() {
        return user;
    }

    public FriendsMessagesFriendResponse setUser(UsersMessagesUserResponse user) {
        this.user = user;
        return this;
    }

    @Override
    public FriendsMessagesFriendResponse set(String fieldName, Object value) {
        return (FriendsMessagesFriendResponse) super.set(fieldName, value);
    }

    @Override
    public FriendsMessagesFriendResponse clone() {
        return (FriendsMessagesFriendResponse) super.clone();
    }

}
