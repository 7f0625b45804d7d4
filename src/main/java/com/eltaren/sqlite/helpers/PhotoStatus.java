/*
 * Upload states a photo can be in: to send, error or sent.
 */
package com.eltaren.sqlite.helpers;

public enum PhotoStatus {
    TO_SEND,
    ERROR,
    SENT
}
