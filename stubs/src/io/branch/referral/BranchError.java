package io.branch.referral;

/**
 * Stand-in for Branch's error type (part of the local Branch replacement, see Branch).
 */
public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
