/*
 * Holds one user as read from JSON. account_type, score and user_id arrive as quoted numbers
 * converted to Long, while the two id strings, name, phone number and picture URL stay strings. It
 * is nested in notification and snapshot responses as user, owner and sent_by.
 */
package com.eltaren.api.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class UsersMessagesUserResponse extends com.google.api.client.json.GenericJson {
    @JsonString
    @Key("account_type")
    private Long accountType;

    /**
     * fb_app_id and fb_id remain strings and are never converted to numbers.
     */
    @Key("fb_app_id")
    private String fbAppId;

    @Key("fb_id")
    private String fbId;

    @Key
    private String name;

    @Key("phone_number_e164")
    private String phoneNumberE164;

    @Key("picture_url")
    private String pictureUrl;

    /**
     * Follows the same quoted rule; a Long keeps exact values where a JSON double would round past
     * 2^53.
     */
    @JsonString
    @Key
    private Long score;

    @JsonString
    @Key("user_id")
    private Long userId;

    public Long getAccountType() {
        return accountType;
    }

    public UsersMessagesUserResponse setAccountType(Long accountType) {
        this.accountType = accountType;
        return this;
    }

    public String getFbAppId() {
        return fbAppId;
    }

    public UsersMessagesUserResponse setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
        return this;
    }

    public String getFbId() {
        return fbId;
    }

    public UsersMessagesUserResponse setFbId(String fbId) {
        this.fbId = fbId;
        return this;
    }

    public String getName() {
        return name;
    }

    public UsersMessagesUserResponse setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhoneNumberE164() {
        return phoneNumberE164;
    }

    public UsersMessagesUserResponse setPhoneNumberE164(String phoneNumberE164) {
        this.phoneNumberE164 = phoneNumberE164;
        return this;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public UsersMessagesUserResponse setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    public Long getScore() {
        return score;
    }

    public UsersMessagesUserResponse setScore(Long score) {
        this.score = score;
        return this;
    }

    public Long getUserId() {
        return userId;
    }

    public UsersMessagesUserResponse setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public UsersMessagesUserResponse set(String fieldName, Object value) {
        return (UsersMessagesUserResponse) super.set(fieldName, value);
    }

    public UsersMessagesUserResponse clone() {
        return (UsersMessagesUserResponse) super.clone();
    }
}
