/*
 * Realm-stored popup, keyed by id, with an expiry time, an action title and URL, a banner, HTML
 * and a style string. The action is kept as the raw JSON "action" string and is parsed into the
 * Action enum only when getAction is called.
 */
package com.eltaren.realm_models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import java.util.Locale;

@SuppressWarnings({"unused", "NullableProblems"})
public class Popup extends RealmObject {
    private static final String TAG = Popup.class.getName();


    // getAction only succeeds if actionRaw matches one of these names, ignoring case.
    public enum Action {
        LINK, OPEN_ALBUM, CREATE_ALBUM, OPEN_MEDIA, OPEN_FRIENDLIST
    }


    // popup_id is the primary key, so each stored popup has a distinct id.
    @PrimaryKey
    private long popup_id;
    private long expires_at;

    private String action_title;
    private String action_url;
    private String banner_url;
    private String html;
    private String style;

    @SerializedName("action")
    private String actionRaw;
    // This field is excluded from Realm by @Ignore and from Gson by transient; getAction reads
    // actionRaw instead.
    @Ignore
    private transient Action action;


    public Popup() {}


    public long getPopup_id() {
        return popup_id;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public String getAction_title() {
        return action_title;
    }

    public String getAction_url() {
        return action_url;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getHtml() {
        return html;
    }

    public String getStyle() {
        return style;
    }

    public String getActionRaw() {
        return actionRaw;
    }

    // Uppercases with Locale.ROOT, so "open_album" gives OPEN_ALBUM. A null actionRaw throws
    // NullPointerException, and any other unknown value throws IllegalArgumentException.
    public Action getAction() {
        return Action.valueOf(this.getActionRaw().toUpperCase(Locale.ROOT));
    }

    public void setPopup_id(long popup_id) {
        this.popup_id = popup_id;
    }

    public void setExpires_at(long expires_at) {
        this.expires_at = expires_at;
    }

    public void setAction_title(String action_title) {
        this.action_title = action_title;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setActionRaw(String actionRaw) {
        this.actionRaw = actionRaw;
    }

    // Writes action.name(), so LINK is stored as "LINK"; passing null throws NullPointerException.
    public void setAction(final Action action) {
        this.setActionRaw(action.name());
    }
}
