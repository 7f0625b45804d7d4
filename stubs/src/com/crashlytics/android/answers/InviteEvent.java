package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Answers' invite event (not served): the attributes that Answers.logInvite logs.
 */
public class InviteEvent {

    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public InviteEvent putMethod(String method) {
        attributes.put("method", method);
        return this;
    }

    public InviteEvent putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
