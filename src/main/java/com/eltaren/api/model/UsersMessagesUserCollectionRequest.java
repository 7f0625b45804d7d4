/*
 * Wraps a list of UsersMessagesUserRequest entries under the JSON key users, for example
 * {"users":[{"user_id":"5"}]}.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Key;

import java.util.List;

public final class UsersMessagesUserCollectionRequest extends com.google.api.client.json.GenericJson {
    /**
     * Stored and returned as the same list instance the caller supplied.
     */
    @Key
    private List<UsersMessagesUserRequest> users;

    public List<UsersMessagesUserRequest> getUsers() {
        return users;
    }

    public UsersMessagesUserCollectionRequest setUsers(List<UsersMessagesUserRequest> users) {
        this.users = users;
        return this;
    }

    public UsersMessagesUserCollectionRequest set(String fieldName, Object value) {
        return (UsersMessagesUserCollectionRequest) super.set(fieldName, value);
    }

    public UsersMessagesUserCollectionRequest clone() {
        return (UsersMessagesUserCollectionRequest) super.clone();
    }
}
