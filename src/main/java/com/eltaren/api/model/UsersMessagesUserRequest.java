package com.eltaren.api.model;

import com.google.a.a.e.i;
import com.google.a.a.h.v;

public final class UsersMessagesUserRequest extends com.google.a.a.e.b_2 {
    /**
     * contact and userId are both optional. Nothing here requires exactly one of them or prevents
     * both.
     */
    @v
    private UsersMessagesContactRequest contact;

    @i
    @v(a = "user_id")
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
