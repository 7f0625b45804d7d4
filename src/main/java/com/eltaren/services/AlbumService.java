/*
 * Calls the albums endpoints of the generated Eltaren client and maps each reply into the app's
 * own Album and Person models. Every method is static, builds a fresh client from an
 * Android-compatible transport and a Gson JSON factory, fills a request, executes it once and
 * converts the result. No state is shared between calls and no call order is required. The album
 * mapping is written out in several methods and differs mainly in the status assigned:
 * ONGOING_MAIN for a newly created album, ONGOING or ENDED by end date for listed albums, and
 * INVITATION for invitations.
 */
package com.eltaren.services;

import com.appspot.eltaren.Eltaren;
import com.appspot.eltaren.model.AlbumsAlbumCollectionResponse;
import com.appspot.eltaren.model.AlbumsAlbumCreateRequest;
import com.appspot.eltaren.model.AlbumsAlbumGuestCollectionResponse;
import com.appspot.eltaren.model.AlbumsAlbumGuestResponse;
import com.appspot.eltaren.model.AlbumsAlbumInviteRequest;
import com.appspot.eltaren.model.AlbumsAlbumLinkResponse;
import com.appspot.eltaren.model.AlbumsAlbumResponse;
import com.eltaren.database.helpers.AlbumStatus;
import com.eltaren.database.model.Album;
import com.eltaren.database.model.Person;
import com.eltaren.models.GenericReturn;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;


/**
 * Static wrappers around the Eltaren albums endpoints. Each call builds its own client and turns
 * an IOException into an error flag, a null list or false, so callers never see the exception.
 */
public class AlbumService {
    private static final String TAG = AlbumService.class.getName();

    /**
     * Sends a create request built from the arguments and maps the reply to an Album. The returned
     * GenericReturn holds the album on success, or only the error flag after an IOException. The
     * Joda start time is handed to the client's DateTime as epoch milliseconds, so the instant is
     * kept.
     */
    public static GenericReturn<Album> Create(Long user_id,
                                              String token,
                                              String title,
                                              Double utc_offset,
                                              DateTime utc_starts_at,
                                              Long lasts_for,
                                              Long invite_type){
        // A null request initializer leaves connect and read timeouts at the client library's
        // defaults, unlike List, which sets its own.
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();
        AlbumsAlbumCreateRequest request = new AlbumsAlbumCreateRequest();
        request.setTitle(title);
        request.setUtcOffset(utc_offset);
        request.setUtcStartAt((new com.google.api.client.util.DateTime(utc_starts_at.getMillis())));
        request.setLastsFor(lasts_for);
        request.setInviteType(invite_type);
        GenericReturn<Album> result=new GenericReturn<>();
        try{
            AlbumsAlbumResponse response = service.albums().create(user_id, token, request).execute();
            // The client's start and end values are read as milliseconds and rebuilt as Joda
            // DateTimes in the default zone.
            DateTime startDate = new DateTime(response.getStartsAt().getValue());
            DateTime endDate = new DateTime(response.getEndsAt().getValue());
            // Only invite types 0 and 2 are mapped. Any other value, for example 1, matches
            // neither branch and leaves the album non-public.
            Boolean publicAlbum=false;
            if (response.getInviteType() == 0) {
                publicAlbum = false;
            }else if (response.getInviteType() == 2) {
                publicAlbum=true;
            }
            // The Album is keyed by the server id, and the counts and cover URL are copied
            // unchanged from the reply.
            Album album=new Album(response.getId());
            album.setTitle(response.getTitle());
            album.setOwner_login(response.getOwner());
            album.setBegin_date(startDate);
            album.setEnd_date(endDate);
            album.setMedia_count(response.getMediasCount());
            album.setGuest_count(response.getGuestsCount());
            album.setAttendant_count(response.getAttendeesCount());
            album.setCover_picture_url(response.getCoverUrl());
            // A freshly created album is always marked ONGOING_MAIN, whatever its dates, and no
            // invited_by is set here.
            album.setStatus(AlbumStatus.ONGOING_MAIN);
            album.setPublic_album(publicAlbum);
            result.setData(album);
        }catch(IOException e){
            result.setIsError(true);
        }
        return  result;
    }

    /**
     * Fetches the user's albums and invitations in one call and merges them into one list: own
     * albums first, then invitations, each in server order. Returns an empty list when both
     * collections are absent or empty, and null after an IOException.
     */
    public static List<Album> List(Long user_id, String token){
        // This is the only method here that sets explicit timeouts: 30000 ms, that is 30 seconds,
        // for both connecting and reading.
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), new HttpRequestInitializer() {
            public void initialize(HttpRequest request) throws IOException {
                request.setConnectTimeout(30000);
                request.setReadTimeout(30000);
            }
        });
        Eltaren service = builder.build();
        List<Album> albums;
        try{
            albums = new ArrayList<Album>();
            AlbumsAlbumCollectionResponse response = service.albums().list(user_id, token, true, true).execute();
            List<AlbumsAlbumResponse> albumsResponseList = response.getAlbums();
            // A missing or empty albums field adds nothing and lets the invitations still be read.
            if (albumsResponseList != null && !albumsResponseList.isEmpty()) {
                for (AlbumsAlbumResponse item : albumsResponseList) {
                    DateTime startDate = new DateTime(item.getStartsAt().getValue());
                    DateTime endDate = new DateTime(item.getEndsAt().getValue());
                    // Status is judged against the device clock at mapping time. An end strictly
                    // later than now gives ONGOING; an end one minute ago, or exactly now, gives
                    // ENDED.
                    AlbumStatus status = AlbumStatus.ENDED;
                    if (endDate.isAfterNow()) {
                        status = AlbumStatus.ONGOING;
                    }
                    Boolean publicAlbum = false;
                    if (item.getInviteType() == 0) {
                        publicAlbum = false;
                    } else if (item.getInviteType() == 2) {
                        publicAlbum = true;
                    }
                    Album album = new Album(item.getId());
                    album.setTitle(item.getTitle());
                    album.setOwner_login(item.getOwner());
                    album.setBegin_date(startDate);
                    album.setEnd_date(endDate);
                    album.setMedia_count(item.getMediasCount());
                    album.setGuest_count(item.getGuestsCount());
                    album.setAttendant_count(item.getAttendeesCount());
                    album.setCover_picture_url(item.getCoverUrl());
                    album.setStatus(status);
                    album.setPublic_album(publicAlbum);
                    album.setInvited_by(item.getInvitedBy());
                    albums.add(album);
                }
            }
            // Invitations get status INVITATION regardless of their dates, so in the merged list
            // they differ from own albums by status alone.
            List<AlbumsAlbumResponse> invitationsResponseList = response.getInvitations();
            if (invitationsResponseList != null && !invitationsResponseList.isEmpty()) {
                for (AlbumsAlbumResponse item : invitationsResponseList) {
                    DateTime startDate = new DateTime(item.getStartsAt().getValue());
                    DateTime endDate = new DateTime(item.getEndsAt().getValue());
                    Boolean publicAlbum = false;
                    if (item.getInviteType() == 0) {
                        publicAlbum = false;
                    } else if (item.getInviteType() == 2) {
                        publicAlbum = true;
                    }
                    Album album = new Album(item.getId());
                    album.setTitle(item.getTitle());
                    album.setOwner_login(item.getOwner());
                    album.setBegin_date(startDate);
                    album.setEnd_date(endDate);
                    album.setMedia_count(item.getMediasCount());
                    album.setGuest_count(item.getGuestsCount());
                    album.setAttendant_count(item.getAttendeesCount());
                    album.setCover_picture_url(item.getCoverUrl());
                    album.setStatus(AlbumStatus.INVITATION);
                    album.setPublic_album(publicAlbum);
                    album.setInvited_by(item.getInvitedBy());
                    albums.add(album);
                }
            }
        }catch (IOException e){
            albums=null;
        }

        return albums;
    }

    /**
     * Requests with false as the first flag, where List passes true, and maps only the
     * invitations, each with status INVITATION. A present but empty invitations field yields an
     * empty list; a missing field and an IOException both yield null.
     */
    public static List<Album> ListInvitations(Long user_id, String token){
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();
        List<Album> albums;
        try{
            albums = new ArrayList<Album>();
            AlbumsAlbumCollectionResponse response = service.albums().list(user_id, token, false, true).execute();
            List<AlbumsAlbumResponse> invitationsResponseList = response.getInvitations();
            if (invitationsResponseList != null){
                for (AlbumsAlbumResponse item : invitationsResponseList){
                    DateTime startDate = new DateTime(item.getStartsAt().getValue());
                    DateTime endDate = new DateTime(item.getEndsAt().getValue());
                    Boolean publicAlbum=false;
                    if (item.getInviteType() == 0) {
                        publicAlbum = false;
                    }else if (item.getInviteType() == 2) {
                        publicAlbum=true;
                    }
                    Album album=new Album(item.getId());
                    album.setTitle(item.getTitle());
                    album.setOwner_login(item.getOwner());
                    album.setBegin_date(startDate);
                    album.setEnd_date(endDate);
                    album.setMedia_count(item.getMediasCount());
                    album.setGuest_count(item.getGuestsCount());
                    album.setAttendant_count(item.getAttendeesCount());
                    album.setCover_picture_url(item.getCoverUrl());
                    album.setStatus(AlbumStatus.INVITATION);
                    album.setPublic_album(publicAlbum);
                    album.setInvited_by(item.getInvitedBy());
                    albums.add(album);
                }
            } else {
                // no invitations field in the response
                albums=null;
            }
        }catch (IOException e){
            albums=null;
        }

        return albums;
    }

    /**
     * Returns true when the join call completes and false after an IOException; the response body
     * is ignored.
     */
    public static Boolean Join(Long user_id, String token, Long album_id){
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();
        Boolean b;
        try{
            service.albums().join(user_id, album_id, token).execute();
            b=true;
        } catch (IOException e) {
            b=false;
        }

        return b;
    }

    /**
     * Same as the three-argument Join, but first sets the referral login and token on the request,
     * then executes it.
     */
    public static Boolean Join(Long user_id, String token, Long album_id, String refferal_login, String refferal_token){
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();
        Boolean b;
        try{
            service.albums().join(user_id, album_id, token).setReferralLogin(refferal_login).setReferralToken(refferal_token).execute();
            b=true;
        } catch (IOException e) {
            b=false;
        }

        return b;
    }

    /**
     * Same true-or-false contract as Join, applied to the reject endpoint.
     */
    public static Boolean Reject(Long user_id, String token, Long album_id){
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();
        Boolean b;
        try{
            service.albums().reject(user_id, album_id, token).execute();
            b=true;
        } catch (IOException e) {
            b=false;
        }

        return b;
    }

	/**
	 * Same true-or-false contract as Join, applied to the leave endpoint.
	 */
	public static Boolean Leave(Long user_id, String token, Long album_id){
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();
        Boolean b;
        try{
            service.albums().leave(user_id, album_id, token).execute();
            b=true;
        } catch (IOException e) {
            b=false;
        }

        return b;
    }

    /**
     * Sends all logins as the request's guests in a single call. The boolean covers the whole
     * list, with no result for each login.
     */
    public static Boolean Invite(Long user_id, String token, Long album_id, List<String> logins){
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();
        AlbumsAlbumInviteRequest request = new AlbumsAlbumInviteRequest();
        request.setGuests(logins);
        Boolean b;
        try{
            service.albums().invite(user_id, album_id, token, request).execute();
            b=true;
        } catch (IOException e) {
            b=false;
        }

        return b;
    }

    /**
     * Reuses the invite request type to carry the logins and sends it to toggleCanInvite. The
     * returned boolean only reports whether the call completed.
     */
    public static Boolean Promote(Long user_id, String token, Long album_id, List<String> logins){
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();
        AlbumsAlbumInviteRequest request = new AlbumsAlbumInviteRequest();
        request.setGuests(logins);
        Boolean b;
        try{
            service.albums().toggleCanInvite(user_id, album_id, token, request).execute();
            b=true;
        } catch (IOException e) {
            b=false;
        }

        return b;
    }

    /**
     * Data holds the link string from the reply on success; after an IOException only the error
     * flag is set.
     */
    public static GenericReturn<String> Link(Long user_id,
                                             String token,
                                             Long album_id){
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();
        GenericReturn<String> result=new GenericReturn<>();
        try{
            AlbumsAlbumLinkResponse response = service.albums().link(user_id, album_id, token).execute();
            String albumLink=response.getLink();
            result.setData(albumLink);
        }catch(IOException e){
            result.setIsError(true);
        }
        return  result;
    }

    /**
     * Maps each guest entry to a Person keyed by login and returns the list in server order, or
     * null after an IOException.
     */
    public static List<Person> ListParticipants(Long user_id, String token, Long album_id){
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();
        List<Person> participants;
        try{
            participants=new ArrayList<Person>();
            AlbumsAlbumGuestCollectionResponse response = service.albums().guests(user_id, album_id, token).execute();
            List<AlbumsAlbumGuestResponse> peopleResponseList = response.getGuests();
            for (AlbumsAlbumGuestResponse peopleResponse : peopleResponseList){
                Person person=new Person(peopleResponse.getLogin());
                person.setDisplay_name(peopleResponse.getDisplayName());
                person.setProfile_picture(peopleResponse.getProfilePictureUrl());
                // Only a status of exactly 1 makes the person a non-guest; any other value, such
                // as 0 or 2, marks them as a guest.
                person.setGuest(!(peopleResponse.getStatus() == 1));
                // Promoted mirrors the server's canInvite flag for this person.
                person.setPromoted(peopleResponse.getCanInvite());
                participants.add(person);
            }
        }catch (IOException e){
            participants=null;
        }

        return participants;
    }
}
