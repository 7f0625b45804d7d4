package com.eltaren.api;

import com.google.a.a.c.j.a.b_2;
import com.google.a.a.d.q;
import com.google.a.a.h.v;

/**
 * Base for requests of the Eltaren client. T is the response type given as responseClass.
 */
public abstract class EltarenRequest<T> extends b_2<T> {

    /**
     * Each optional parameter stays null until its setter is called.
     */
    @v
    private String alt;

    @v
    private String fields;

    @v
    private String key;

    /**
     * The field name differs from the annotation value "oauth_token". Renaming the field does not
     * change that value.
     */
    @v(a = "oauth_token")
    private String oauthToken;

    @v
    private java.lang.Boolean prettyPrint;

    @v
    private String quotaUser;

    @v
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
    public EltarenRequest<T> setRequestHeaders(q headers) {
        return (EltarenRequest<T>) super.setRequestHeaders(headers);
    }

    @Override
    public EltarenRequest<T> set(String fieldName, Object value) {
        return (EltarenRequest<T>) super.set(fieldName, value);
    }
}
