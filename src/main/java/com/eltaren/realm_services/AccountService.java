/*
 * Handles account sign-in by Facebook token, by email and password, or by phone number, and reads,
 * edits, deletes and sets the picture for an account by id, and pushes device details. Each method
 * gets a client from ServiceUtils: the sign-in methods use CreateServiceUnlogged and the rest use
 * CreateService. It then builds a request model, executes it synchronously and, for profile
 * responses, turns the result into an Account through ServiceUtils.ParseAccount. Every call fills
 * its own new GenericReturn, so the methods share no state. SignInPhone sends a country and number
 * to the verify endpoint and returns no data, while SignInCode sends the same pair plus a code and
 * yields the Account.
 */
package com.eltaren.realm_services;

import android.content.Context;

import cz.msebera.android.httpclient.Header;

import com.eltaren.api.Eltaren;
import com.eltaren.api.model.AccountsMessagesCodeRequest;
import com.eltaren.api.model.AccountsMessagesProfilePictureUploadResponse;
import com.eltaren.api.model.AccountsMessagesProfileResponse;
import com.eltaren.api.model.AccountsMessagesProfileUpdateRequest;
import com.eltaren.api.model.AccountsMessagesSignInFacebookRequest;
import com.eltaren.api.model.AccountsMessagesSignInLegacyRequest;
import com.eltaren.api.model.AccountsMessagesSignInRequest;
import com.eltaren.api.model.DevicesMessagesDeviceUpdateRequest;
import com.eltaren.helpers.ApiErrorsUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Account;
import com.eltaren.realm_objects.DeviceRequestObject;
import com.eltaren.realm_objects.ProfileObject;
import com.google.api.client.util.DateTime;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around the Eltaren accounts and devices endpoints. Every method blocks on the
 * network and reports the outcome in a GenericReturn. An error code is set only when an
 * IOException is caught; other failures set only the error flag or nothing at all.
 */
public class AccountService {

    private static final String TAG = AccountService.class.getName();

    /**
     * Signs in with a Facebook token using the unlogged client, since no session is needed for
     * this call. A null response sets the error flag. A null result from ParseAccount returns with
     * data null and the flag unset, so a caller must check getData as well as isError.
     */
    public static GenericReturn<Account> SignInFacebook (Context context, String facebookApplicationId, String facebookToken) {
        GenericReturn<Account> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateServiceUnlogged(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AccountsMessagesSignInFacebookRequest request = new AccountsMessagesSignInFacebookRequest();
            request.setFbId("");
            request.setFbAppId(facebookApplicationId);
            request.setFbToken(facebookToken);

            // execute() blocks the calling thread until the server answers, and any IOException it
            // throws skips straight to the catch below.
            AccountsMessagesProfileResponse profileResponse = eltaren.accounts().signInFacebook(request).execute();
            if (profileResponse == null) {
                gr.setIsError(true);
                return gr;
            }

            // Build the Account object from the service response
            Account account = ServiceUtils.ParseAccount(profileResponse);
            // Unlike a null response, a failed parse leaves isError false, so the caller sees
            // empty data and no error.
            if (account == null) {
                return gr;
            }

            // Set the Facebook token
            account.setFacebook_token(facebookToken);

            // Return the Account object
            gr.setData(account);
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            // The error code comes from ApiErrorsUtils.HandleError, and this catch is the only
            // place in the method that sets one.
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Follows the same flow as SignInFacebook but with the legacy email and password request.
     * Nothing is copied onto the Account after parsing.
     */
    public static GenericReturn<Account> SignInLogin (Context context, String email, String password) {
        GenericReturn<Account> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateServiceUnlogged(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AccountsMessagesSignInLegacyRequest request = new AccountsMessagesSignInLegacyRequest();
            request.setLoginEmail(email);
            request.setPassword(password);

            AccountsMessagesProfileResponse profileResponse = eltaren.accounts().signInLegacy(request).execute();
            if (profileResponse == null) {
                gr.setIsError(true);
                return gr;
            }

            // Build the Account object from the service response
            Account account = ServiceUtils.ParseAccount(profileResponse);
            if (account == null) {
                return gr;
            }

            // Return the Account object
            gr.setData(account);
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Sends a country and phone number to the verify endpoint and discards the reply. Success
     * shows up only as a GenericReturn whose isError stays false; no data is ever set.
     */
    public static GenericReturn<Void> SignInPhone (Context context, String country, String phone, Long invitedBy) {
        GenericReturn<Void> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateServiceUnlogged(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AccountsMessagesCodeRequest request = new AccountsMessagesCodeRequest();
            request.setCountryCode(country);
            request.setPhoneNumber(phone);
            // The referrer is boxed so that null can mean no referrer. In that case setReferredBy
            // is never called and the request carries no referral field.
            if (invitedBy != null) {
                request.setReferredBy(invitedBy);
            }

            eltaren.accounts().verify(request).execute();
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Completes phone sign-in by sending the country, number and code together. It then handles
     * the response like the other sign-ins: a null response sets the error flag, and a null parse
     * returns with empty data and no flag.
     */
    public static GenericReturn<Account> SignInCode(Context context, String countryCode, String phoneNumber, String code) {
        GenericReturn<Account> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateServiceUnlogged(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AccountsMessagesSignInRequest request = new AccountsMessagesSignInRequest();
            request.setCountryCode(countryCode);
            request.setPhoneNumber(phoneNumber);
            request.setCode(code);

            AccountsMessagesProfileResponse profileResponse = eltaren.accounts().signIn(request).execute();
            if (profileResponse == null) {
                gr.setIsError(true);
                return gr;
            }

            // Build the Account object from the service response
            Account account = ServiceUtils.ParseAccount(profileResponse);
            if (account == null) {
                return gr;
            }

            // Return the Account object
            gr.setData(account);
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Edits an account through the logged-in client. Text fields from the profile are copied only
     * when non-null and non-empty, so a profile with email "" and phone "123" sends only the
     * phone. Language and timezone are always taken from the device defaults, never from the
     * profile.
     */
    public static GenericReturn<Account> Update (Context context, long accountId, ProfileObject profile) {
        GenericReturn<Account> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AccountsMessagesProfileUpdateRequest request = new AccountsMessagesProfileUpdateRequest();

            // Username
            String username = profile.getName();
            if (username != null && !username.isEmpty()) {
                request.setName(username);
            }

            // Birthday
            Long birthday = profile.getBirthday();
            if (birthday != null) {
                // The Google client DateTime reads the Long as milliseconds since the Unix epoch,
                // so the profile must hold the birthday in that unit.
                DateTime date = new DateTime(birthday);
                request.setBirthday(date);
            }

            // Email
            String email = profile.getEmail();
            if (email != null && !email.isEmpty()) {
                request.setEmail(email);
            }

            // Country code
            String country = profile.getCountryCode();
            if (country != null && !country.isEmpty()) {
                request.setCountryCode(country);
            }

            // Phone number
            String phone = profile.getPhone();
            if (phone != null && !phone.isEmpty()) {
                request.setPhoneNumber(phone);
            }

            // Code
            String code = profile.getCode();
            if (code != null && !code.isEmpty()) {
                request.setCode(code);
            }

            // Preferred language
            String language = Locale.getDefault().getLanguage();
            if (language != null && !language.isEmpty()) {
                request.setPreferredLanguage(language);
            }

            // Preferred timezone
            String timezone = DateTimeZone.getDefault().toString();
            if (timezone != null && !timezone.isEmpty()) {
                request.setPreferredTimezone(timezone);
            }

            // The account id goes in the request path and the filtered fields go in the body. The
            // response is handled exactly as in the sign-in methods.
            AccountsMessagesProfileResponse profileResponse = eltaren.accounts().update(accountId, request).execute();
            if (profileResponse == null) {
                gr.setIsError(true);
                return gr;
            }

            // Build the Account object from the service response
            Account account = ServiceUtils.ParseAccount(profileResponse);
            if (account == null) {
                return gr;
            }

            // Return the Account object
            gr.setData(account);
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Attaches Facebook credentials to an existing account through the update endpoint. The update
     * request carries only the nested Facebook sign-in model and no other profile fields. After a
     * successful parse the token is written onto the Account, as in SignInFacebook.
     */
    public static GenericReturn<Account> UpdateWithFacebook (Context context, long accountId, String facebookApplicationId, String facebookToken) {
        GenericReturn<Account> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AccountsMessagesProfileUpdateRequest request = new AccountsMessagesProfileUpdateRequest();

            // Set the Facebook informations
            AccountsMessagesSignInFacebookRequest facebook = new AccountsMessagesSignInFacebookRequest();
            facebook.setFbId("");
            facebook.setFbAppId(facebookApplicationId);
            facebook.setFbToken(facebookToken);
            request.setFbInfos(facebook);

            // Publish the editing to the back-end
            AccountsMessagesProfileResponse profileResponse = eltaren.accounts().update(accountId, request).execute();
            if (profileResponse == null) {
                gr.setIsError(true);
                return gr;
            }

            // Build the Account object from the service response
            Account account = ServiceUtils.ParseAccount(profileResponse);
            if (account == null) {
                return gr;
            }

            // Set the Facebook token
            account.setFacebook_token(facebookToken);

            // Return the Account object
            gr.setData(account);
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Works in two steps. The first call asks the API for an upload URL. The second posts the file
     * as a multipart field named "file" to that URL and reads "picture_url" from the JSON reply. A
     * null first response or a missing local file returns with no data and the error flag unset,
     * while an empty URL sets the flag.
     */
    public static GenericReturn<String> UpdatePicture (Context context, long accountId, final File file) {
        // Declared final so the anonymous response handler below can write into it.
        final GenericReturn<String> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AccountsMessagesProfilePictureUploadResponse response = eltaren.accounts().updatePicture(accountId).execute();
            if (response == null) {
                return gr;
            }

            String uploadUrl = response.getUploadUrl();
            if (uploadUrl == null || uploadUrl.isEmpty()) {
                gr.setIsError(true);
                return gr;
            }

            if (!file.exists())
                return gr;

            // SyncHttpClient runs the handler callbacks on this thread before post returns, which
            // is why gr already holds the handler's result when it is returned at the end.
            SyncHttpClient client = new SyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("file", file);

            client.post(uploadUrl, params, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // getString throws JSONException when the key is absent. That path sets
                        // the error flag without a code.
                        final String picture = response.getString("picture_url");
                        if (picture != null && !picture.isEmpty()) {
                            gr.setData(picture);
                            // The local file is deleted only after a non-empty picture URL is
                            // stored, and the boolean result of delete is ignored.
                            file.delete();
                        }
                    }
                    catch (JSONException e) {
                        gr.setIsError(true);
                    }
                }

                // Called when the error body is not JSON. It sets the flag but no code, because
                // codes come only from the IOException catch.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    gr.setIsError(true);
                }

                // Called when the error body parses as JSON. Like the other failure callback, it
                // sets the flag only.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    gr.setIsError(true);
                }
            });
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Fetches the profile for the given account id with the logged-in client. Null handling
     * matches the sign-in methods: a null response sets the flag, and a null parse leaves empty
     * data with no flag.
     */
    public static GenericReturn<Account> Profile (Context context, long accountId) {
        GenericReturn<Account> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AccountsMessagesProfileResponse profileResponse = eltaren.accounts().profile(accountId).execute();
            if (profileResponse == null) {
                gr.setIsError(true);
                return gr;
            }

            // Build the Account object from the service response
            Account account = ServiceUtils.ParseAccount(profileResponse);
            if (account == null) {
                return gr;
            }

            // Return the Account object
            gr.setData(account);
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Deletes the account and ignores the response body. Success is shown only by isError staying
     * false.
     */
    public static GenericReturn<Void> Delete (Context context, long accountId) {
        GenericReturn<Void> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            eltaren.accounts().delete(accountId).execute();
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Unlike Update, copies every DeviceRequestObject field into the request as is, nulls and
     * empty strings included. The device id goes in the path, and the response is ignored.
     */
    public static GenericReturn<Void> UpdateDevice (Context context, DeviceRequestObject deviceObject) {
        GenericReturn<Void> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            DevicesMessagesDeviceUpdateRequest request = new DevicesMessagesDeviceUpdateRequest();

            // Ad ID
            request.setAdId(deviceObject.getAdId());

            // App version
            request.setAppVersion(deviceObject.getAppVersion());

            // Push token
            request.setDeviceToken(deviceObject.getDeviceToken());

            // Device type
            request.setDeviceType(deviceObject.getDeviceType());

            // Preferred language
            request.setLanguage(deviceObject.getLanguage());

            // Preferred timezone
            request.setTimezone(deviceObject.getTimezone());

            // Do the request
            eltaren.devices().update(deviceObject.getDeviceId(), request).execute();
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }
}
