/*
 * Lists the states an album can be in, stored by name in Album.status.
 */
package com.eltaren.sqlite.helpers;

public enum AlbumStatus {
    ENDED,
    ONGOING,
    ONGOING_MAIN,
    INVITATION
}
