package com.eltaren.api.model;

import com.google.a.a.h.v;

import java.util.List;

public final class UsersMessagesUserCollectionRequest extends com.google.a.a.e.b_2 {
    @v
    private List<UsersMessagesUserRequest> users;

    public List<UsersMessagesUserRequest> getUsers() {
        return users;
    }

    /**
     * Keeps the caller's list reference, so later changes to it show up here. Null and empty lists
     * are accepted.
     */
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
