/*
 * Bundles an access token, a list of friend ids and two integer limits for a Facebook invite
 * request; no accessor checks its value.
 */
package com.eltaren.realm_objects;

import java.util.List;

// Describe a facebook invite request
public class FacebookInviteRequestObject {

    private String accessToken;
    /**
     * Stored by reference, and null is accepted.
     */
    private List<String> friendsIds;
    /**
     * Both limits are primitive ints, so an unset limit reads as 0 rather than null.
     */
    private int invitesLimit;
    private int bucketLimit;

    // Getters

    public String getAccessToken() {
        return accessToken;
    }

    public List<String> getFriendsIds() {
        return friendsIds;
    }

    public int getInvitesLimit() {
        return invitesLimit;
    }

    public int getBucketLimit() {
        return bucketLimit;
    }

    // Setters

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setFriendsIds(List<String> friendsIds) {
        this.friendsIds = friendsIds;
    }

    public void setInvitesLimit(int invitesLimit) {
        this.invitesLimit = invitesLimit;
    }

    public void setBucketLimit(int bucketLimit) {
        this.bucketLimit = bucketLimit;
    }
}
