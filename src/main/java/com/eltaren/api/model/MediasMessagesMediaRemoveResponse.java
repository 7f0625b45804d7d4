/*
 * Parses a JSON removal result with a removed flag and a report link into typed fields; both are
 * null when their members are missing, so a null removed differs from false.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Key;

public final class MediasMessagesMediaRemoveResponse extends com.google.api.client.json.GenericJson {

    @Key
    private Boolean removed;

    /**
     * Kept as the raw string from JSON; nothing here parses it as a URI.
     */
    @Key("report_url")
    private String reportUrl;

    public Boolean getRemoved() {
        return removed;
    }

    public MediasMessagesMediaRemoveResponse setRemoved(Boolean removed) {
        this.removed = removed;
        return this;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public MediasMessagesMediaRemoveResponse setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
        return this;
    }

    @Override
    public MediasMessagesMediaRemoveResponse set(String fieldName, Object value) {
        return (MediasMessagesMediaRemoveResponse) super.set(fieldName, value);
    }

    @Override
    public MediasMessagesMediaRemoveResponse clone() {
        return (MediasMessagesMediaRemoveResponse) super.clone();
    }

}
