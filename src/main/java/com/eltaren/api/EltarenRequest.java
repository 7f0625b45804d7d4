package com.eltaren.api;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Base for requests of the Eltaren client. T is the response type given as responseClass.
 */
public abstract class EltarenRequest<T> extends AbstractGoogleJsonClientRequest<T> {

    /**
     * Each optional parameter stays null until its setter is called.
     */
    @Key
    private String alt;

    @Key
    private String fields;

    @Key
    private String key;

    /**
     * The field name differs from the annotation value "oauth_token". Renaming the field does not
     * change that value.
     */
    @Key("oauth_token")
    private String oauthToken;

    @Key
    private java.lang.Boolean prettyPrint;

    @Key
    private String quotaUser;

    @Key
    private String userIp;

    public EltarenRequest(Eltaren eltaren, String method, String uriTemplate, Object content, Class<T> responseClass) {
        super(eltaren, method, uriTemplate, content, responseClass);
    }

    public String getAlt() {
        return this.alt;
    }

    /**
     * Setters return this so parameters can be chained on one request.
     */
    public EltarenRequest<T> setAlt(String alt) {
        this.alt = alt;

        return this;
    }

    public String getFields() {
        return this.fields;
    }

    public EltarenRequest<T> setFields(String fields) {
        this.fields = fields;

        return this;
    }

    public String getKey() {
        return this.key;
    }

    public EltarenRequest<T> setKey(String key) {
        this.key = key;

        return this;
    }

    public String getOauthToken() {
        return this.oauthToken;
    }

    public EltarenRequest<T> setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;

        return this;
    }

    public java.lang.Boolean getPrettyPrint() {
        return this.prettyPrint;
    }

    public EltarenRequest<T> setPrettyPrint(Boolean prettyPrint) {
        this.prettyPrint = prettyPrint;

        return this;
    }

    public String getQuotaUser() {
        return this.quotaUser;
    }

    public EltarenRequest<T> setQuotaUser(String quotaUser) {
        this.quotaUser = quotaUser;

        return this;
    }

    public String getUserIp() {
        return this.userIp;
    }

    public EltarenRequest<T> setUserIp(String userIp) {
        this.userIp = userIp;

        return this;
    }

    /**
     * Final so subclasses always get the client as a Eltaren. The constructor only accepts a
     * Eltaren, which makes the cast hold.
     */
    @Override
    public final Eltaren getAbstractGoogleClient() {
        return (Eltaren) super.getAbstractGoogleClient();
    }

    /**
     * These overrides only narrow the return type so chained calls keep EltarenRequest. The
     * unchecked casts assume the superclass returns this request.
     */
    @Override
    public EltarenRequest<T> setDisableGZipContent(boolean disableGZipContent) {
        return (EltarenRequest<T>) super.setDisableGZipContent(disableGZipContent);
    }

    @Override
    public EltarenRequest<T> setRequestHeaders(HttpHeaders headers) {
        return (EltarenRequest<T>) super.setRequestHeaders(headers);
    }

    @Override
    public EltarenRequest<T> set(String fieldName, Object value) {
        return (EltarenRequest<T>) super.set(fieldName, value);
    }
}
