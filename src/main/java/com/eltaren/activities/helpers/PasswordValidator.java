package com.eltaren.activities.helpers;

/**
 * Checks the password chosen at sign-up: it must have at least 6 characters, the rule the main
 * sign-up applies too.
 */
public class PasswordValidator {

    private static final int MIN_LENGTH = 6;

    public boolean validate(String password) {
        return password != null && password.length() >= MIN_LENGTH;
    }
}
