/*
 * Carries one contact as a name and a phone number string. It appears inside
 * UsersMessagesContactCollectionRequest and as the contact of UsersMessagesUserRequest, and a null
 * field is omitted from the JSON.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Key;

public final class UsersMessagesContactRequest extends com.google.api.client.json.GenericJson {
    @Key
    private String name;

    /**
     * Held as a plain string; no format is checked or normalised here.
     */
    @Key("phone_number_e164")
    private String phoneNumberE164;

    public String getName() {
        return name;
    }

    public UsersMessagesContactRequest setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhoneNumberE164() {
        return phoneNumberE164;
    }

    public UsersMessagesContactRequest setPhoneNumberE164(String phoneNumberE164) {
        this.phoneNumberE164 = phoneNumberE164;
        return this;
    }

    public UsersMessagesContactRequest set(String fieldName, Object value) {
        return (UsersMessagesContactRequest) super.set(fieldName, value);
    }

    public UsersMessagesContactRequest clone() {
        return (UsersMessagesContactRequest) super.clone();
    }
}
