/*
 * Turns a failed call to the backend API into an integer error code, and turns such a code into a
 * string resource id that can be shown to the user. HandleError reads the message text from the
 * JSON error details of the exception and maps known texts onto ERROR_* values from Constants.
 * MessageFromError switches on such a value and maps the account codes onto localized strings,
 * falling back to a default for the rest. Neither method keeps state, and the result of
 * HandleError is the kind of value MessageFromError expects.
 */
package com.eltaren.helpers;

import com.eltaren.Constants;
import com.eltaren.application.R;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import java.io.IOException;

public class ApiErrorsUtils
{
    private static final String TAG = ApiErrorsUtils.class.getName();

    /**
     * Returns 0 in three cases: when the exception is not a GoogleJsonResponseException (the cast
     * throws), when the getMessage() string is null (a switch on a null String throws), or when
     * the string is not listed. All three end in the catch or fall through, so callers cannot tell
     * them apart.
     */
    public static int HandleError(IOException apiException)
    {
        // 0 is the result whenever nothing below assigns a code. Any failure inside the try leaves
        // this starting value in place.
        int error = 0;

        try
        {
            // The cast assumes the IOException came from a JSON API response. getDetails() can be
            // null when the error body could not be parsed, and the getMessage() call below then
            // throws into the catch, which also yields 0.
            GoogleJsonError apiMessage = ((GoogleJsonResponseException) apiException).getDetails();

            apiMessage.getCode();
            // The string switch matches exact, case-sensitive text. For example,
            // "phone_code_too_soon" yields ERROR_ACCOUNT_TOO_SOON, while "Phone_Code_Too_Soon"
            // matches no case and leaves 0.
            switch (apiMessage.getMessage())
            {
                // common errors
                case "account_not_verified":
                    error = Constants.ERROR_GENERAL_NOT_VERIFIED;
                    break;
                case "name_missing":
                    error = Constants.ERROR_GENERAL_NAME_MISSING;
                    break;
                case "action_not_permitted":
                    error = Constants.ERROR_GENERAL_NOT_PERMITTED;
                    break;
                case "credentials_invalid":
                    error = Constants.ERROR_GENERAL_INVALID_CREDENTIALS;
                    break;
                case "not_found":
                    error = Constants.ERROR_GENERAL_NOT_FOUND;
                    break;
                case "unknown":
                    error = Constants.ERROR_GENERAL_UNKNOWN;
                    break;
                // account errors
                case "account_credentials":
                    error = Constants.ERROR_ACCOUNT_INVALID_CREDENTIALS;
                    break;
                case "phone_number_invalid":
                    error = Constants.ERROR_ACCOUNT_INVALID_PHONE;
                    break;
                case "phone_code_invalid":
                    error = Constants.ERROR_ACCOUNT_INVALID_CODE;
                    break;
                case "phone_code_too_soon":
                    error = Constants.ERROR_ACCOUNT_TOO_SOON;
                    break;
                case "name_invalid":
                    error = Constants.ERROR_ACCOUNT_INVALID_NAME;
                    break;
                case "birthday_invalid":
                    error = Constants.ERROR_ACCOUNT_INVALID_BIRTHDAY;
                    break;
                case "email_invalid":
                    error = Constants.ERROR_ACCOUNT_INVALID_EMAIL;
                    break;
                case "timezone_invalid":
                    error = Constants.ERROR_ACCOUNT_INVALID_TIMEZONE;
                    break;
                case "language_invalid":
                    error = Constants.ERROR_ACCOUNT_INVALID_LANGUAGE;
                    break;
                // album errors
                case "album_title_invalid":
                    error = Constants.ERROR_ALBUM_INVALID_TITLE;
                    break;
                case "album_scope_invalid":
                    error = Constants.ERROR_ALBUM_INVALID_SCOPE;
                    break;
                case "album_timezone_invalid":
                    error = Constants.ERROR_ALBUM_INVALID_TIMEZONE;
                    break;
                case "album_not_invited":
                    error = Constants.ERROR_ALBUM_NOT_INVITED;
                    break;
                case "album_not_joined":
                    error = Constants.ERROR_ALBUM_NOT_JOINED;
                    break;
                case "album_not_released":
                    error = Constants.ERROR_ALBUM_NOT_RELEASED;
                    break;
                case "album_released":
                    error = Constants.ERROR_ALBUM_RELEASED;
                    break;
                // message errors
                case "type_invalid":
                    error = Constants.ERROR_WALL_INVALID_TYPE;
                    break;
                case "message_invalid":
                    error = Constants.ERROR_WALL_INVALID_MESSAGE;
                    break;
                case "retry_later":
                    error = Constants.ERROR_WALL_RETRY_LATER;
                    break;
                // media errors
                case "md5_checksum_invalid":
                    error = Constants.ERROR_MEDIA_INVALID_CHECKSUM;
                    break;
                case "media_type_invalid":
                    error = Constants.ERROR_MEDIA_INVALID_TYPE;
                    break;
                case "length_invalid":
                    error = Constants.ERROR_MEDIA_INVALID_LENGTH;
                    break;
                case "taken_at_invalid":
                    error = Constants.ERROR_MEDIA_INVALID_TAKEN_AT;
                    break;
                case "extra_invalid":
                    error = Constants.ERROR_MEDIA_INVALID_EXTRA;
                    break;
                case "media_not_owned":
                    error = Constants.ERROR_MEDIA_NOT_OWNED;
                    break;
                case "media_already_uploaded":
                    error = Constants.ERROR_MEDIA_ALREADY_UPLOADED;
                    break;
                case "media_too_large":
                    error = Constants.ERROR_MEDIA_TOO_LARGE;
                    break;
                case "media_invalid":
                    error = Constants.ERROR_MEDIA_INVALID;
                    break;
            }
        }
        catch (Exception e)
        {}

        return error;
    }

    public static int MessageFromError(int status)
    {
        // error_no_internet is the result for every status not listed below. Only the seven
        // account codes get their own messages, and general, album, wall and media codes all end
        // with this default unless one shares a value with a listed account constant.
        int message = R.string.error_no_internet;

        switch (status)
        {
            case Constants.ERROR_ACCOUNT_INVALID_CREDENTIALS:
                message = R.string.error_credentials_invalid;
                break;
            case Constants.ERROR_ACCOUNT_INVALID_PHONE:
                message = R.string.error_phone_invalid;
                break;
            case Constants.ERROR_ACCOUNT_INVALID_CODE:
                message = R.string.error_code_invalid;
                break;
            // Example of the full path: a message of "phone_code_too_soon" becomes
            // ERROR_ACCOUNT_TOO_SOON in HandleError, and that code maps here to
            // R.string.error_code_too_soon.
            case Constants.ERROR_ACCOUNT_TOO_SOON:
                message = R.string.error_code_too_soon;
                break;
            case Constants.ERROR_ACCOUNT_INVALID_NAME:
                message = R.string.error_name_invalid;
                break;
            case Constants.ERROR_ACCOUNT_INVALID_BIRTHDAY:
                message = R.string.error_birthday_invalid;
                break;
            case Constants.ERROR_ACCOUNT_INVALID_EMAIL:
                message = R.string.error_email_invalid;
                break;
        }

        // The result is a resource id, not text. The caller still has to resolve it through
        // Android resources to get a displayable string.
        return message;
    }
}
