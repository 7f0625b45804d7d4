package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

/**
 * Local replacement for the Branch SDK, whose links only resolve through Branch's own server.
 * A share link carries its data as query parameters (JSON objects as JSON text); opening a session
 * reads them back from the link that started the activity. No link gives empty parameters.
 */
public class Branch {

    private static final String LINK_BASE = "https://link.example/";

    private static Branch instance;

    private String identity;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public static synchronized Branch getAutoInstance(Context context) {
        return getInstance();
    }

    public static synchronized Branch getInstance(Context context) {
        return getInstance();
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /**
     * Reads the referring parameters from the link and answers on the main thread, after the
     * caller has returned, as the SDK does.
     */
    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        final JSONObject params = new JSONObject();
        BranchError error = null;
        if (data != null && data.isHierarchical()) {
            try {
                for (String name : data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(name);
                    params.put(name, value.startsWith("{") ? new JSONTokener(value).nextValue() : value);
                }
            } catch (JSONException e) {
                error = new BranchError(e.getMessage());
            }
        }
        final BranchError sessionError = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitFinished(sessionError == null ? params : null, sessionError);
            }
        });
        return true;
    }

    public void closeSession() {
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void logout() {
        identity = null;
    }

    /**
     * Builds the link locally: the alias as its path, the analytics fields and the data as
     * parameters, with the current identity as "identity" when one is set.
     */
    public void getShortUrl(String alias, String channel, String feature, String stage, JSONObject params,
                            BranchLinkCreateListener callback) {
        Uri.Builder link = Uri.parse(LINK_BASE).buildUpon().appendPath(alias)
                .appendQueryParameter("channel", channel)
                .appendQueryParameter("feature", feature)
                .appendQueryParameter("stage", stage);
        if (identity != null) {
            link.appendQueryParameter("identity", identity);
        }
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            link.appendQueryParameter(key, String.valueOf(params.opt(key)));
        }
        callback.onLinkCreate(link.build().toString(), null);
    }
}
