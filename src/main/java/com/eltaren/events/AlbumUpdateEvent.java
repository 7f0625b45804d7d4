/*
 * Has no fields, so posting it only signals that the event happened.
 */
package com.eltaren.events;

public class AlbumUpdateEvent {
}
