/*
 * Creates, fetches, lists and edits albums, joins and leaves them, gets a share link, and lists or
 * invites guests, all through the logged-in client. Each method builds the request, executes it
 * synchronously and converts the reply with ServiceUtils.ParseAlbum or ParseGuest into a new
 * GenericReturn. The list-returning methods always hand back a list when no IOException occurs:
 * entries that parse to null are skipped, and a null response or an empty collection gives an
 * empty list rather than null data.
 */
package com.eltaren.realm_services;

import android.content.Context;

import com.eltaren.api.Eltaren;
import com.eltaren.api.model.AlbumsMessagesAlbumCollectionResponse;
import com.eltaren.api.model.AlbumsMessagesAlbumCreateRequest;
import com.eltaren.api.model.AlbumsMessagesAlbumEditRequest;
import com.eltaren.api.model.AlbumsMessagesAlbumGuestCollectionRequest;
import com.eltaren.api.model.AlbumsMessagesAlbumGuestCollectionResponse;
import com.eltaren.api.model.AlbumsMessagesAlbumGuestResponse;
import com.eltaren.api.model.AlbumsMessagesAlbumResponse;
import com.eltaren.api.model.AlbumsMessagesAlbumShareLinkResponse;
import com.eltaren.helpers.ApiErrorsUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Album;
import com.eltaren.realm_models.Guest;
import com.eltaren.realm_objects.AlbumObject;
import com.eltaren.realm_objects.GuestObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static wrappers around the Eltaren albums endpoints, all using the logged-in service and
 * blocking on the network. Unlike AccountService, a null response here returns with no data and
 * the error flag unset. Callers must check data as well as isError.
 */
public class AlbumService {

    private static final String TAG = AlbumService.class.getName();

    /**
     * Copies title, scope, start time, duration and timezone from the AlbumObject without any
     * filtering, so null fields go into the request as null.
     */
    public static GenericReturn<Album> Create (Context context, AlbumObject albumObject) {
        GenericReturn<Album> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AlbumsMessagesAlbumCreateRequest request = new AlbumsMessagesAlbumCreateRequest();
            request.setTitle(albumObject.getTitle());
            request.setScope(albumObject.getScope());
            request.setStartsAt(albumObject.getStartsAt());
            request.setDuration(albumObject.getDuration());
            request.setTimezone(albumObject.getTimezone());

            AlbumsMessagesAlbumResponse albumResponse = eltaren.albums().create(request).execute();
            if (albumResponse == null) {
                return gr;
            }

            // Build the Album object from the service response
            Album album = ServiceUtils.ParseAlbum(albumResponse);
            if (album == null) {
                return gr;
            }

            // Return the Album object
            gr.setData(album);
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Fetches one album by id. A null response and a failed parse both return with data null.
     */
    public static GenericReturn<Album> Get(Context context, long albumId) {
        GenericReturn<Album> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AlbumsMessagesAlbumResponse albumResponse = eltaren.albums().get(albumId).execute();
            if (albumResponse == null) {
                return gr;
            }

            // Build the Album object from the service response
            Album album = ServiceUtils.ParseAlbum(albumResponse);
            if (album == null) {
                return gr;
            }

            // Return the Album object
            gr.setData(album);
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Lists the albums for requesterId. For example, if the server returns three albums and one
     * parses to null, the data holds two.
     */
    public static GenericReturn<List<Album>> List (Context context, long requesterId) {
        GenericReturn<List<Album>> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AlbumsMessagesAlbumCollectionResponse response = eltaren.albums().list(requesterId).execute();
            List<Album> albumList = new ArrayList<>();

            // Retrieve the response albums
            List<AlbumsMessagesAlbumResponse> inList = response == null ? null : response.getAlbums();
            if (inList != null && !inList.isEmpty()) {

                // Read through all received albums
                for (AlbumsMessagesAlbumResponse inAlbum: inList) {

                    // Build the Album object from the service response
                    Album album = ServiceUtils.ParseAlbum(inAlbum);
                    if (album == null) {
                        continue;
                    }

                    // Add the album to list
                    albumList.add(album);
                }
            }

            // Return the Album list
            gr.setData(albumList);
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }

        return gr;
    }

    /**
     * Invitation parameters are sent only when both the referrer and the token are present. If
     * just one is given, the call falls back to a plain join with neither.
     */
    public static GenericReturn<Void> Join (Context context, long albumId, Long invitedBy, String token) {
        GenericReturn<Void> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            if (invitedBy != null && token != null) {
                eltaren.albums().join(albumId).setInvitedBy(invitedBy).setInvitationToken(token).execute();
            }
            else {
                eltaren.albums().join(albumId).execute();
            }
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }

        return gr;
    }

    /**
     * Leaves the album and discards the reply. Success is shown only by isError staying false.
     */
    public static GenericReturn<Void> Leave (Context context, long albumId) {
        GenericReturn<Void> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            eltaren.albums().leave(albumId).execute();
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }

        return gr;
    }

    /**
     * Edits the album whose id is read from the AlbumObject. Title and muted are each sent only
     * when non-null. Unlike AccountService.Update there is no empty check, so a title of "" is
     * still sent.
     */
    public static GenericReturn<Album> Edit (Context context, AlbumObject albumObject) {
        GenericReturn<Album> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AlbumsMessagesAlbumEditRequest request = new AlbumsMessagesAlbumEditRequest();

            // Album ID
            long albumId = albumObject.getAlbumId();

            // Album title
            String title = albumObject.getTitle();
            if (title != null) {
                request.setTitle(title);
            }

            // Album mute
            Boolean isMuted = albumObject.getMuted();
            if (isMuted != null) {
                request.setMuted(isMuted);
            }

            // Do the request
            AlbumsMessagesAlbumResponse albumResponse = eltaren.albums().edit(albumId, request).execute();
            if (albumResponse == null) {
                return gr;
            }

            // Build the Album object from the service response
            Album album = ServiceUtils.ParseAlbum(albumResponse);
            if (album == null) {
                return gr;
            }

            // Return the Album object
            gr.setData(album);
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Returns the share URL from the response. The data can still be null when the response exists
     * but holds no URL, since getUrl is passed through unchecked.
     */
    public static GenericReturn<String> Link (Context context, long albumId) {
        GenericReturn<String> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AlbumsMessagesAlbumShareLinkResponse response = eltaren.albums().getLink(albumId).execute();
            if (response == null) {
                return gr;
            }

            // Return the share link
            gr.setData(response.getUrl());
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * Lists the album's guests, passing albumId to ParseGuest so that each Guest is linked to this
     * album. The third argument is false here and true in Invite.
     */
    public static GenericReturn<List<Guest>> Guests (Context context, long albumId) {
        GenericReturn<List<Guest>> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            AlbumsMessagesAlbumGuestCollectionResponse response = eltaren.albums().guests(albumId).execute();
            List<Guest> guestList = new ArrayList<>();

            // Retrieve the response guests
            List<AlbumsMessagesAlbumGuestResponse> inList = response == null ? null : response.getGuests();
            if (inList != null && !inList.isEmpty()) {

                // Read through all received guests
                for (AlbumsMessagesAlbumGuestResponse inGuest: inList) {

                    // Build the Guest object from the service response
                    Guest guest = ServiceUtils.ParseGuest(inGuest, albumId, false);
                    if (guest == null) {
                        continue;
                    }

                    // Add the guest to list
                    guestList.add(guest);
                }
            }

            // Return the Guests object
            gr.setData(guestList);
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }

    /**
     * ServiceUtils.ParseGuestRequest converts the GuestObject list into one collection request.
     * The guests in the reply are parsed with the third ParseGuest argument set to true, and the
     * same skip-on-null and empty-list rules as Guests apply.
     */
    public static GenericReturn<List<Guest>> Invite (Context context, long albumId, List<GuestObject> inGuests) {
        GenericReturn<List<Guest>> gr = new GenericReturn<>();
        try {
            Eltaren eltaren = ServiceUtils.CreateService(context);
            if (eltaren == null) {
                gr.setIsError(true);
                return gr;
            }

            // Translate guests from object to request
            AlbumsMessagesAlbumGuestCollectionRequest request = ServiceUtils.ParseGuestRequest(inGuests);

            // Execute the request
            AlbumsMessagesAlbumGuestCollectionResponse response = eltaren.albums().invite(albumId, request).execute();
            // Built before the response is checked, so a null response still gives an empty list
            // rather than null data.
            List<Guest> guestList = new ArrayList<>();

            // Retrieve the response guests
            List<AlbumsMessagesAlbumGuestResponse> inList = response == null ? null : response.getGuests();
            if (inList != null && !inList.isEmpty()) {

                // Read through all received guests
                for (AlbumsMessagesAlbumGuestResponse inGuest: inList) {

                    // Build the Guest object from the service response
                    Guest guest = ServiceUtils.ParseGuest(inGuest, albumId, true);
                    if (guest == null) {
                        continue;
                    }

                    // Add the guest to list
                    guestList.add(guest);
                }
            }

            // Return the Guests object
            gr.setData(guestList);
        }
        catch (IOException exception) {
            // Service error
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(exception));
        }
        return gr;
    }
}
