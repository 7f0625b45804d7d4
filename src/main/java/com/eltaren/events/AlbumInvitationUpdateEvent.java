package com.eltaren.events;

/**
 * Marker type with no payload; its class is the whole message.
 */
public class AlbumInvitationUpdateEvent {
	/* No field needed */
}
