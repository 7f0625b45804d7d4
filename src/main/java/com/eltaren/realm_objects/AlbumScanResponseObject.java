/*
 * Carries the result of an album scan: an album id, the id of the inviting user and an invitation
 * token, each set and read as is.
 */
package com.eltaren.realm_objects;

// Describe result of an album scan
public class AlbumScanResponseObject {

    private static final String TAG = AlbumScanResponseObject.class.getName();

    /**
     * All three fields default to null, so callers must check before unboxing the Long ids.
     */
    private Long albumId;
    private Long invitedById;
    private String invitationToken;

    // Getters

    public Long getAlbumId() {
        return albumId;
    }

    public Long getInvitedById() {
        return invitedById;
    }

    public String getInvitationToken() {
        return invitationToken;
    }

    // Setters

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setInvitedById(Long invitedById) {
        this.invitedById = invitedById;
    }

    public void setInvitationToken(String invitationToken) {
        this.invitationToken = invitationToken;
    }

}
