/*
 * Holds a Facebook id together with a list of FacebookUser records, and passes both through
 * getters and setters unchanged.
 */
package com.eltaren.realm_objects;

import com.eltaren.realm_models.FacebookUser;

import java.util.List;

// Describe result facebook fetch response request
public class FacebookFetchResponseObject {

    private String facebookId;
    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * a change made through either side is seen by both.
     */
    private List<FacebookUser> facebookFriendObjects;

    // Getters

    public String getFacebookId() {
        return facebookId;
    }

    public List<FacebookUser> getFacebookFriendObjects() {
        return facebookFriendObjects;
    }

    // Setters

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setFacebookFriendObjects(List<FacebookUser> facebookFriendObjects) {
        this.facebookFriendObjects = facebookFriendObjects;
    }

}
