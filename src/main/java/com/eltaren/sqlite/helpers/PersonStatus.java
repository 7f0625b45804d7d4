/*
 * Friendship states of a person. Their declaration order drives Person sorting.
 */
package com.eltaren.sqlite.helpers;

public enum PersonStatus {
    NONE,
    PENDING,
    FRIEND
}
