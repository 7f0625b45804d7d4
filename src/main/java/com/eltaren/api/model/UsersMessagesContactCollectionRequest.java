package com.eltaren.api.model;

import com.google.a.a.h.n;
import com.google.a.a.h.v;

import java.util.List;

public final class UsersMessagesContactCollectionRequest extends com.google.a.a.e.b_2 {
    static {
        // Runs once on class initialization, before any instance exists. It names
        // UsersMessagesContactRequest as the element type of contacts.
        n.a(UsersMessagesContactRequest.class);
    }

    @v
    private List<UsersMessagesContactRequest> contacts;

    public List<UsersMessagesContactRequest> getContacts() {
        return contacts;
    }

    /**
     * Stores the caller's list itself. A null or empty list is accepted unchanged.
     */
    public UsersMessagesContactCollectionRequest setContacts(List<UsersMessagesContactRequest> contacts) {
        this.contacts = contacts;
        return this;
    }

    public UsersMessagesContactCollectionRequest set(String fieldName, Object value) {
        return (UsersMessagesContactCollectionRequest) super.set(fieldName, value);
    }

    public UsersMessagesContactCollectionRequest clone() {
        return (UsersMessagesContactCollectionRequest) super.clone();
    }
}
