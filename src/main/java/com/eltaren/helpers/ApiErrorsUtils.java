package com.eltaren.helpers;

import com.eltaren.application.R;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import java.io.IOException;

/**
 * Turns a server error into an int code, and an int code into a string resource id for display.
 */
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
        int error = 0;

        try
        {
            // The cast is unchecked. Any other IOException subtype throws ClassCastException here,
            // which is caught below.
            GoogleJsonError apiMessage = ((GoogleJsonResponseException) apiException).getDetails();

            apiMessage.getCode();
            // Codes are 666, then a group digit, then a two-digit index. The groups are 1 common,
            // 2 account, 3 album, 4 message and 5 media. For example, "phone_code_too_soon" is
            // account entry 04, giving 666204.
            switch (apiMessage.getMessage())
            {
                // common errors
                case "account_not_verified":
                    error = 666101;
                    break;
                case "name_missing":
                    error = 666102;
                    break;
                case "action_not_permitted":
                    error = 666103;
                    break;
                case "credentials_invalid":
                    error = 666104;
                    break;
                case "not_found":
                    error = 666105;
                    break;
                case "unknown":
                    error = 666106;
                    break;
                // account errors
                case "account_credentials":
                    error = 666201;
                    break;
                case "phone_number_invalid":
                    error = 666202;
                    break;
                case "phone_code_invalid":
                    error = 666203;
                    break;
                case "phone_code_too_soon":
                    error = 666204;
                    break;
                case "name_invalid":
                    error = 666205;
                    break;
                case "birthday_invalid":
                    error = 666206;
                    break;
                case "email_invalid":
                    error = 666207;
                    break;
                case "timezone_invalid":
                    error = 666208;
                    break;
                case "language_invalid":
                    error = 666209;
                    break;
                // album errors
                case "album_title_invalid":
                    error = 666301;
                    break;
                case "album_scope_invalid":
                    error = 666302;
                    break;
                case "album_timezone_invalid":
                    error = 666303;
                    break;
                case "album_not_invited":
                    error = 666304;
                    break;
                case "album_not_joined":
                    error = 666305;
                    break;
                case "album_not_released":
                    error = 666306;
                    break;
                case "album_released":
                    error = 666307;
                    break;
                // message errors
                case "type_invalid":
                    error = 666401;
                    break;
                case "message_invalid":
                    error = 666402;
                    break;
                case "retry_later":
                    error = 666403;
                    break;
                // media errors
                case "md5_checksum_invalid":
                    error = 666501;
                    break;
                case "media_type_invalid":
                    error = 666502;
                    break;
                case "length_invalid":
                    error = 666503;
                    break;
                case "taken_at_invalid":
                    error = 666504;
                    break;
                case "extra_invalid":
                    error = 666505;
                    break;
                case "media_not_owned":
                    error = 666506;
                    break;
                case "media_already_uploaded":
                    error = 666507;
                    break;
                case "media_too_large":
                    error = 666508;
                    break;
                case "media_invalid":
                    error = 666509;
                    break;
            }
        }
        catch (Exception e)
        {}

        return error;
    }

    /**
     * Only 666201 through 666207 have their own message. Every other value gets the no-internet
     * string: 0, the 6661xx, 6663xx, 6664xx and 6665xx codes, and also 666208 and 666209.
     */
    public static int MessageFromError(int status)
    {
        int message = R.string.error_no_internet;

        switch (status)
        {
            case 666201:
                message = R.string.error_credentials_invalid;
                break;
            case 666202:
                message = R.string.error_phone_invalid;
                break;
            case 666203:
                message = R.string.error_code_invalid;
                break;
            case 666204:
                message = R.string.error_code_too_soon;
                break;
            case 666205:
                message = R.string.error_name_invalid;
                break;
            case 666206:
                message = R.string.error_birthday_invalid;
                break;
            case 666207:
                message = R.string.error_email_invalid;
                break;
        }

        return message;
    }
}
