package com.eltaren.api.model;

import com.google.a.a.e.i;
import com.google.a.a.h.p;
import com.google.a.a.h.v;

/**
 * Album data as a plain holder. Each field starts null and stays null until set, and no setter
 * checks or converts its argument. Every setter returns this, so calls can be chained.
 */
public final class AlbumsMessagesAlbumResponse extends com.google.a.a.e.b_2 {

    @v(a = "album_id")
    @i
    private Long albumId;

    @v(a = "cover_url")
    private String coverUrl;

    @v(a = "discovered_at")
    private p discoveredAt;

    @v
    @i
    private Long duration;

    @v(a = "ends_at")
    private p endsAt;

    @v(a = "guests_count")
    @i
    private Long guestsCount;

    /**
     * invitedBy and owner hold the same user type and are stored by reference. Editing a returned
     * user object therefore changes this album's copy.
     */
    @v(a = "invited_by")
    private UsersMessagesUserResponse invitedBy;

    @v(a = "last_post_at")
    private p lastPostAt;

    @v(a = "medias_count")
    @i
    private Long mediasCount;

    /**
     * Boxed Boolean, so an unset value is null. Unboxing it directly, as in if (getMuted()),
     * throws NullPointerException.
     */
    @v
    private Boolean muted;

    @v
    private UsersMessagesUserResponse owner;

    /**
     * Same null rule as muted.
     */
    @v
    private Boolean promoted;

    /**
     * scope and status are bare Long codes. This class gives no meaning to their values and
     * accepts any, including null.
     */
    @v
    @i
    private Long scope;

    @v(a = "starts_at")
    private p startsAt;

    @v
    @i
    private Long status;

    @v
    private String timezone;

    @v
    private String title;

    public Long getAlbumId() {
        return albumId;
    }

    public AlbumsMessagesAlbumResponse setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public AlbumsMessagesAlbumResponse setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public p getDiscoveredAt() {
        return discoveredAt;
    }

    public AlbumsMessagesAlbumResponse setDiscoveredAt(p discoveredAt) {
        this.discoveredAt = discoveredAt;
        return this;
    }

    public Long getDuration() {
        return duration;
    }

    public AlbumsMessagesAlbumResponse setDuration(Long duration) {
        this.duration = duration;
        return this;
    }

    public p getEndsAt() {
        return endsAt;
    }

    public AlbumsMessagesAlbumResponse setEndsAt(p endsAt) {
        this.endsAt = endsAt;
        return this;
    }

    public Long getGuestsCount() {
        return guestsCount;
    }

    public AlbumsMessagesAlbumResponse setGuestsCount(Long guestsCount) {
        this.guestsCount = guestsCount;
        return this;
    }

    public UsersMessagesUserResponse getInvitedBy() {
        return invitedBy;
    }

    public AlbumsMessagesAlbumResponse setInvitedBy(UsersMessagesUserResponse invitedBy) {
        this.invitedBy = invitedBy;
        return this;
    }

    public p getLastPostAt() {
        return lastPostAt;
    }

    public AlbumsMessagesAlbumResponse setLastPostAt(p lastPostAt) {
        this.lastPostAt = lastPostAt;
        return this;
    }

    public Long getMediasCount() {
        return mediasCount;
    }

    public AlbumsMessagesAlbumResponse setMediasCount(Long mediasCount) {
        this.mediasCount = mediasCount;
        return this;
    }

    public Boolean getMuted() {
        return muted;
    }

    public AlbumsMessagesAlbumResponse setMuted(Boolean muted) {
        this.muted = muted;
        return this;
    }

    public UsersMessagesUserResponse getOwner() {
        return owner;
    }

    public AlbumsMessagesAlbumResponse setOwner(UsersMessagesUserResponse owner) {
        this.owner = owner;
        return this;
    }

    public Boolean getPromoted() {
        return promoted;
    }

    public AlbumsMessagesAlbumResponse setPromoted(Boolean promoted) {
        this.promoted = promoted;
        return this;
    }

    public Long getScope() {
        return scope;
    }

    public AlbumsMessagesAlbumResponse setScope(Long scope) {
        this.scope = scope;
        return this;
    }

    public p getStartsAt() {
        return startsAt;
    }

    public AlbumsMessagesAlbumResponse setStartsAt(p startsAt) {
        this.startsAt = startsAt;
        return this;
    }

    public Long getStatus() {
        return status;
    }

    public AlbumsMessagesAlbumResponse setStatus(Long status) {
        this.status = status;
        return this;
    }

    public String getTimezone() {
        return timezone;
    }

    public AlbumsMessagesAlbumResponse setTimezone(String timezone) {
        this.timezone = timezone;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AlbumsMessagesAlbumResponse setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public AlbumsMessagesAlbumResponse set(String fieldName, Object value) {
        // The override narrows the return type so chained calls need no cast. The cast holds only
        // while the superclass hands back an instance of this class; otherwise it throws
        // ClassCastException.
        return (AlbumsMessagesAlbumResponse) super.set(fieldName, value);
    }

    @Override
    public AlbumsMessagesAlbumResponse clone() {
        // Narrowed return type for callers; the same cast rule as set applies.
        return (AlbumsMessagesAlbumResponse) super.clone();
    }

}
