/*
 * Records one album guest by album id, user id, promoted flag, name and phone text, stored and
 * returned without conversion.
 */
package com.eltaren.realm_objects;

// Describe a guest of the album
public class GuestObject {

    /**
     * Every field is a boxed or reference type, so each starts as null and any getter may return
     * null.
     */
    private Long albumId;
    private Long userId;
    private Boolean promoted;
    private String name;
    private String phone;

    // Getters

    public Long getAlbumId() {
        return albumId;
    }

    public Long getUserId() {
        return userId;
    }

    public Boolean getPromoted() {
        return promoted;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    // Setters

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setPromoted(Boolean promoted) {
        this.promoted = promoted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
