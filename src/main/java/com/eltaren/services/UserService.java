/*
 * Wraps the remote user-account API calls as blocking static methods: login, sign-up with or
 * without a referrer, token refresh, phone verification, picture upload URL and profile updates.
 * Each method fills a request object, runs execute() synchronously and copies chosen response
 * fields into a GenericReturn, or maps the server's error text onto an AppConstants code. The
 * methods keep no state between them. The id and token that Login, Create or Refresh put into the
 * User are what the caller passes as user_id and token to every later method.
 */
package com.eltaren.services;

import com.appspot.eltaren.Eltaren;
import com.appspot.eltaren.model.UsersUserCreateRequest;
import com.appspot.eltaren.model.UsersUserLoginRequest;
import com.appspot.eltaren.model.UsersUserLoginResponse;
import com.appspot.eltaren.model.UsersUserPhoneCodeRequest;
import com.appspot.eltaren.model.UsersUserPhoneRequest;
import com.appspot.eltaren.model.UsersUserProfilePictureUploadUrlResponse;
import com.appspot.eltaren.model.UsersUserProfileResponse;
import com.appspot.eltaren.model.UsersUserUpdateRequest;
import com.eltaren.AppConstants;
import com.eltaren.database.model.User;
import com.eltaren.models.GenericReturn;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;

import java.io.IOException;

/**
 * Static wrappers around the Eltaren user endpoints. Each call builds a fresh client and reports
 * failure through a GenericReturn instead of throwing. Known server error messages are matched by
 * their exact text and turned into numeric codes for callers to compare.
 */
public class UserService {

    static final String TAG = UserService.class.getName();

    /**
     * Logs in by email and password. On success, data holds a User with display name, picture,
     * phone, phone verified and score filled in. On failure, isError is true and only "bad
     * credentials" sets a code.
     */
    public static GenericReturn<User> Login(String login_email, String password) {
        // The third builder argument is null, so no request initializer is installed and nothing
        // here attaches credentials to the transport. For this call the identity travels only as
        // the email and password in the request body.
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren _service = builder.build();

        UsersUserLoginRequest request = new UsersUserLoginRequest();
        request.setEmailLogin(login_email);
        request.setPassword(password);

        // The result is created before the try so that the success path and the failure path both
        // return the same object.
        GenericReturn<User> result = new GenericReturn<User>();
        try {
            // execute() blocks until the HTTP reply is parsed into a UsersUserLoginResponse. If
            // anything throws before setData, data is simply left unset.
            UsersUserLoginResponse response = _service.users().login(request).execute();
            // The response id is turned into a string with toString. The token stored here is the
            // value that the other methods expect as their token argument.
            User user = new User(response.getId().toString(), response.getToken(), response.getLogin(), response.getEmail());
            user.setDisplay_name(response.getDisplayName());
            user.setProfilePicture(response.getProfilePictureUrl());
            user.setPhone(response.getPhoneNumber());
            user.setVerified(response.getPhoneVerified());
            user.setScore(response.getScore());

            result.setData(user);
        } catch (IOException _e) {
            // GoogleJsonResponseException is the client library's IOException subclass for HTTP
            // error replies. Any other IOException, such as a timeout or a dropped connection,
            // leaves both e and error null.
            GoogleJsonResponseException e = _e instanceof GoogleJsonResponseException ? (GoogleJsonResponseException) _e : null;
            GoogleJsonError error = e != null ? e.getDetails() : null;

            // Falling back to "" lets the equals checks run without a null test. For example, a
            // timeout gives "", which matches nothing, so the code stays unset and only isError
            // becomes true.
            String error_message = error != null && error.getMessage() != null ? error.getMessage() : "";
            // String.equals is exact and case-sensitive, so a reply of "Bad credentials" or "bad
            // credentials." would not map to the code.
            if (error_message.equals("bad credentials")) {
                result.setCode(AppConstants.RESULT_BAD_CREDENTIALS);
            }
            // This runs on every failure, whether or not a message was recognised. Callers must
            // test isError first, because code alone is unset for unrecognised errors.
            result.setIsError(true);
        }
        return result;
    }

    /**
     * Create new user
     */
    public static GenericReturn<User> Create(String login, String password, String email, String display_name, DateTime birthday) {
        // No id or token is passed, since the account does not exist yet. The login, email and
        // display name go in the request body along with the birthday DateTime.
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren _service = builder.build();

        UsersUserCreateRequest request = new UsersUserCreateRequest();
        request.setLogin(login);
        request.setPassword(password);
        request.setEmail(email);
        request.setDisplayName(display_name);
        request.setBirthday(birthday);

        GenericReturn<User> result = new GenericReturn<User>();
        try {
            // The create endpoint answers with the same response type as login. The new User
            // therefore carries a token straight away, just as after Login.
            UsersUserLoginResponse response = _service.users().create(request).execute();

            // Only the id, token, login, email and display name are copied here. Picture, phone,
            // verified and score are not set, unlike in Login and Refresh.
            User user = new User(response.getId().toString(), response.getToken(), response.getLogin(), response.getEmail());
            user.setDisplay_name(response.getDisplayName());
            result.setData(user);
        } catch (IOException _e) {
            // check known error
            GoogleJsonResponseException e = _e instanceof GoogleJsonResponseException ? (GoogleJsonResponseException) _e : null;
            GoogleJsonError error = e != null ? e.getDetails() : null;

            String error_message = error != null && error.getMessage() != null ? error.getMessage() : "";
            // The else-if chain sets at most one code. For example, a reply whose message is
            // "email exists" sets RESULT_EMAIL_EXISTS, then isError is set to true and data stays
            // unset.
            if (error_message.equals("login exists")) {
                result.setCode(AppConstants.RESULT_LOGIN_EXISTS);
            } else if (error_message.equals("email exists")) {
                result.setCode(AppConstants.RESULT_EMAIL_EXISTS);
            } else if (error_message.equals("email invalid")) {
                result.setCode(AppConstants.RESULT_EMAIL_INVALID);
            } else if (error_message.equals("login invalid")) {
                result.setCode(AppConstants.RESULT_LOGIN_INVALID);
            }
            // non detected errors
            result.setIsError(true);
        }

        return result;
    }

    /**
     * Create new user referred by another one
     */
    public static GenericReturn<User> Create(String login, String password, String email, String display_name, DateTime birthday, String reffered_by) {
        // This overload repeats the other Create step for step and adds only setReferredBy. The
        // two carry separate copies of the error-text mapping.
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren _service = builder.build();

        UsersUserCreateRequest request = new UsersUserCreateRequest();
        request.setLogin(login);
        request.setPassword(password);
        request.setEmail(email);
        request.setDisplayName(display_name);
        request.setBirthday(birthday);
        // reffered_by is sent as given, with no check or formatting here.
        request.setReferredBy(reffered_by);

        GenericReturn<User> result = new GenericReturn<User>();
        try {
            UsersUserLoginResponse response = _service.users().create(request).execute();

            User user = new User(response.getId().toString(), response.getToken(), response.getLogin(), response.getEmail());
            user.setDisplay_name(response.getDisplayName());
            result.setData(user);
        } catch (IOException _e) {
            // check known error
            GoogleJsonResponseException e = _e instanceof GoogleJsonResponseException ? (GoogleJsonResponseException) _e : null;
            GoogleJsonError error = e != null ? e.getDetails() : null;

            String error_message = error != null && error.getMessage() != null ? error.getMessage() : "";
            if (error_message.equals("login exists")) {
                result.setCode(AppConstants.RESULT_LOGIN_EXISTS);
            } else if (error_message.equals("email exists")) {
                result.setCode(AppConstants.RESULT_EMAIL_EXISTS);
            } else if (error_message.equals("email invalid")) {
                result.setCode(AppConstants.RESULT_EMAIL_INVALID);
            } else if (error_message.equals("login invalid")) {
                result.setCode(AppConstants.RESULT_LOGIN_INVALID);
            }
            // non detected errors
            result.setIsError(true);
        }

        return result;
    }

    /**
     * Refresh Token (it call profile serveur-side)
     */
    public static GenericReturn<User> Refresh(Long user_id, String token) {
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren _service = builder.build();

        GenericReturn<User> result = new GenericReturn<User>();
        try {
            // The profile endpoint is read as a UsersUserLoginResponse. Data then holds the token
            // from the server's reply, with the same fields Login fills, so the caller gets a full
            // User back.
            UsersUserLoginResponse response = _service.users().profile(user_id, token).execute();

            User user = new User(response.getId().toString(), response.getToken(), response.getLogin(), response.getEmail());
            user.setDisplay_name(response.getDisplayName());
            user.setProfilePicture(response.getProfilePictureUrl());
            user.setPhone(response.getPhoneNumber());
            user.setVerified(response.getPhoneVerified());
            user.setScore(response.getScore());

            result.setData(user);
        } catch (IOException _e) {
            // check known error
            GoogleJsonResponseException e = _e instanceof GoogleJsonResponseException ? (GoogleJsonResponseException) _e : null;
            GoogleJsonError error = e != null ? e.getDetails() : null;

            String error_message = error != null && error.getMessage() != null ? error.getMessage() : "";
            // Only "bad credentials" is recognised, as in Login, so a caller can treat a refused
            // refresh the same way as a refused login.
            if (error_message.equals("bad credentials")) {
                result.setCode(AppConstants.RESULT_BAD_CREDENTIALS);
            }
            // non detected errors
            result.setIsError(true);
        }
        return result;
    }

    /**
     * Send a verification code to the given phone number
     */
    public static GenericReturn<Boolean> SendPhoneCode(Long user_id, String token, String country_code, String phone_number) {
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren _service = builder.build();

        // Country code and number go as separate fields, with no validation or joining here.
        UsersUserPhoneRequest request = new UsersUserPhoneRequest();
        request.setCountryCode(country_code);
        request.setPhoneNumber(phone_number);

        GenericReturn<Boolean> result = new GenericReturn<Boolean>();
        try {
            // The response is not read. Success means only that execute() returned without
            // throwing.
            _service.users().phoneCode(user_id, token, request).execute();

            // Data is never set in this method. The outcome is read from isError, plus code when
            // it fails.
            result.setIsError(false);
        } catch (IOException _e) {
            // check known error
            GoogleJsonResponseException e = _e instanceof GoogleJsonResponseException ? (GoogleJsonResponseException) _e : null;
            GoogleJsonError error = e != null ? e.getDetails() : null;

            String error_message = error != null && error.getMessage() != null ? error.getMessage() : "";
            // An exact "too soon" reply maps to RESULT_SMS_TOO_SOON. Any other failure leaves the
            // code unset.
            if (error_message.equals("too soon")) {
                result.setCode(AppConstants.RESULT_SMS_TOO_SOON);
            }
            // non detected errors
            result.setIsError(true);
        }
        return result;
    }

    /**
     * Sends the code for the user given by user_id and token. Despite the String type, data is
     * never set, so the outcome is isError alone, with RESULT_CODE_INVALID when the server replies
     * "code invalid".
     */
    public static GenericReturn<String> VerifyPhoneCode(Long user_id, String token, String code) {
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren _service = builder.build();

        UsersUserPhoneCodeRequest request = new UsersUserPhoneCodeRequest();
        request.setCode(code);

        GenericReturn<String> result = new GenericReturn<String>();
        try {
            // As in SendPhoneCode, the reply body is ignored. Success is only the absence of an
            // exception.
            _service.users().phoneVerification(user_id, token, request).execute();

            result.setIsError(false);
        } catch (IOException _e) {
            // check known error
            GoogleJsonResponseException e = _e instanceof GoogleJsonResponseException ? (GoogleJsonResponseException) _e : null;
            GoogleJsonError error = e != null ? e.getDetails() : null;

            String error_message = error != null && error.getMessage() != null ? error.getMessage() : "";
            if (error_message.equals("code invalid")) {
                result.setCode(AppConstants.RESULT_CODE_INVALID);
            }
            // non detected errors
            result.setIsError(true);
        }
        return result;
    }

    /**
     * Retrieve specific URL to upload Pictures
     */
    public static GenericReturn<String> ProfilePictureURL(Long user_id, String token) {
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren _service = builder.build();

        GenericReturn<String> result = new GenericReturn<String>();
        try {
            // Data becomes the upload URL that the server returns. This method uploads nothing
            // itself.
            UsersUserProfilePictureUploadUrlResponse response = _service.users().createProfilePictureUploadUrl(user_id, token).execute();
            result.setData(response.getUrl());
        } catch (IOException _e) {
            GoogleJsonResponseException e = _e instanceof GoogleJsonResponseException ? (GoogleJsonResponseException) _e : null;
            GoogleJsonError error = e != null ? e.getDetails() : null;

            // No message is matched in this method. Every failure leaves the code unset and is
            // told apart only by isError.
            String error_message = error != null && error.getMessage() != null ? error.getMessage() : "";

            // non detected errors
            result.setIsError(true);
        }
        return result;
    }

    /**
     * Sends an update request with only the display name set. Data is the display name taken from
     * the server's reply, not the argument.
     */
    public static GenericReturn<String> UpdateDisplayName(Long user_id, String token, String display_name) {
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren _service = builder.build();

        UsersUserUpdateRequest request = new UsersUserUpdateRequest();
        request.setDisplayName(display_name);

        GenericReturn<String> result = new GenericReturn<String>();
        try {
            // The update endpoint returns a UsersUserProfileResponse, which is read differently by
            // each of the three update methods.
            UsersUserProfileResponse response = _service.users().update(user_id, token, request).execute();
            result.setData(response.getDisplayName());
        } catch (IOException _e) {
            GoogleJsonResponseException e = _e instanceof GoogleJsonResponseException ? (GoogleJsonResponseException) _e : null;
            GoogleJsonError error = e != null ? e.getDetails() : null;

            // As in ProfilePictureURL, no error text is mapped, so failures carry only isError.
            String error_message = error != null && error.getMessage() != null ? error.getMessage() : "";

            // non detected errors
            result.setIsError(true);
        }
        return result;
    }

    /**
     * The email change is sent together with the password in the same update request. Data is the
     * email echoed back in the reply.
     */
    public static GenericReturn<String> UpdateEmail(Long user_id, String token, String email, String password) {
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren _service = builder.build();

        UsersUserUpdateRequest request = new UsersUserUpdateRequest();
        request.setEmail(email);
        request.setPassword(password);

        GenericReturn<String> result = new GenericReturn<String>();
        try {
            UsersUserProfileResponse response = _service.users().update(user_id, token, request).execute();
            result.setData(response.getEmail());
        } catch (IOException _e) {
            GoogleJsonResponseException e = _e instanceof GoogleJsonResponseException ? (GoogleJsonResponseException) _e : null;
            GoogleJsonError error = e != null ? e.getDetails() : null;

            String error_message = error != null && error.getMessage() != null ? error.getMessage() : "";
            // The texts must match exactly as written. Note the word order "invalid password" here
            // against "email invalid" and "code invalid" elsewhere, so copying one pattern for the
            // other would not match.
            if (error_message.equals("invalid password")) {
                result.setCode(AppConstants.RESULT_PASSWORD_INVALID);
            } else if (error_message.equals("email invalid")) {
                result.setCode(AppConstants.RESULT_EMAIL_INVALID);
            }
            // non detected errors
            result.setIsError(true);
        }
        return result;
    }

    /**
     * new_password goes in the new-password field. password goes in the same password field that
     * UpdateEmail fills, and a rejected value comes back as "invalid password".
     */
    public static GenericReturn<String> UpdatePassword(Long user_id, String token, String new_password, String password) {
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren _service = builder.build();

        UsersUserUpdateRequest request = new UsersUserUpdateRequest();
        request.setNewPassword(new_password);
        request.setPassword(password);

        GenericReturn<String> result = new GenericReturn<String>();
        try {
            UsersUserProfileResponse response = _service.users().update(user_id, token, request).execute();
            // Data is the token from the reply, not a password. A caller that stores the session
            // token can take the value returned after the change.
            result.setData(response.getToken());
        } catch (IOException _e) {
            GoogleJsonResponseException e = _e instanceof GoogleJsonResponseException ? (GoogleJsonResponseException) _e : null;
            GoogleJsonError error = e != null ? e.getDetails() : null;

            String error_message = error != null && error.getMessage() != null ? error.getMessage() : "";
            // Only a rejected password is recognised here. Any other failure, including network
            // errors, sets isError with no code.
            if (error_message.equals("invalid password")) {
                result.setCode(AppConstants.RESULT_PASSWORD_INVALID);
            }
            // non detected errors
            result.setIsError(true);
        }
        return result;
    }
}
