/*
 * Wraps a list of UsersMessagesContactRequest entries under the JSON key contacts, so the body
 * looks like {"contacts":[{...},{...}]}. The list is kept by reference.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class UsersMessagesContactCollectionRequest extends com.google.api.client.json.GenericJson {
    static {
        // Class initialisation creates the library's JSON-null placeholder for the contact element
        // type.
        Data.nullOf(UsersMessagesContactRequest.class);
    }

    @Key
    private List<UsersMessagesContactRequest> contacts;

    public List<UsersMessagesContactRequest> getContacts() {
        return contacts;
    }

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
