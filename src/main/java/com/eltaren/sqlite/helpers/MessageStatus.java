/*
 * Send states a chat message can have, held in Message.is_sent.
 */
package com.eltaren.sqlite.helpers;

public enum MessageStatus {
    PENDING,
    SENT,
    ERROR
}
