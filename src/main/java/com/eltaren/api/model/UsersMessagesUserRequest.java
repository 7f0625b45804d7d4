/*
 * Pairs an optional numeric user id with optional nested contact details. Any field left null is
 * omitted from the JSON, so either part, both or neither may be sent.
 */
package com.eltaren.api.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class UsersMessagesUserRequest extends com.google.api.client.json.GenericJson {
    @Key
    private UsersMessagesContactRequest contact;

    /**
     * Quoted in JSON: setUserId(5L) serializes as "user_id":"5".
     */
    @JsonString
    @Key("user_id")
    private Long userId;

    public UsersMessagesContactRequest getContact() {
        return contact;
    }

    public UsersMessagesUserRequest setContact(UsersMessagesContactRequest contact) {
        this.contact = contact;
        return this;
    }

    public Long getUserId() {
        return userId;
    }

    public UsersMessagesUserRequest setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public UsersMessagesUserRequest set(String fieldName, Object value) {
        return (UsersMessagesUserRequest) super.set(fieldName, value);
    }

    public UsersMessagesUserRequest clone() {
        return (UsersMessagesUserRequest) super.clone();
    }
}
