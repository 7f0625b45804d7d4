/*
 * Describes one Facebook user by id, name and picture string, plus two flags, each exposed through
 * a getter and setter that do nothing else.
 */
package com.eltaren.realm_objects;

// Describe a facebook user
public class FacebookUserObject {

    private String facebookId;
    private String name;
    private String picture;
    /**
     * Both flags are primitive booleans that default to false. Their getters are named
     * getAddFriend and getGraphUser rather than using the is prefix.
     */
    private boolean addFriend;
    private boolean graphUser;

    public String getFacebookId() {
        return facebookId;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public boolean getAddFriend() {
        return addFriend;
    }

    public boolean getGraphUser() {
        return graphUser;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setAddFriend(boolean addFriend) {
        this.addFriend = addFriend;
    }

    public void setGraphUser(boolean graphUser) {
        this.graphUser = graphUser;
    }
}
