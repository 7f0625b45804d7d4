package com.eltaren.api.model;

import com.google.a.a.e.i;
import com.google.a.a.h.v;

/**
 * Used by the user field of notifications and the owner and sentBy fields of snapshots. Every
 * field is optional and stays null until set.
 */
public final class UsersMessagesUserResponse extends com.google.a.a.e.b_2 {
    /**
     * accountType, score and userId are boxed Long. A missing value is null and must be checked
     * before unboxing.
     */
    @i
    @v(a = "account_type")
    private Long accountType;

    @v(a = "fb_app_id")
    private String fbAppId;

    @v(a = "fb_id")
    private String fbId;

    @v
    private String name;

    /**
     * Stored as given with no format check.
     */
    @v(a = "phone_number_e164")
    private String phoneNumberE164;

    /**
     * A plain String, and nothing here checks that it parses as a URL.
     */
    @v(a = "picture_url")
    private String pictureUrl;

    @i
    @v
    private Long score;

    @i
    @v(a = "user_id")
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
