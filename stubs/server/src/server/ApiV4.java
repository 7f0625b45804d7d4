// Stand-in replacement for the app's backend: the methods of the v4 API that
// com.eltaren.api.Eltaren calls (service path eltaren/v4.0/), over the same state as Api.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import server.Api.Album;
import server.Api.Call;
import server.Api.Failure;
import server.Api.Guest;
import server.Api.Media;
import server.Api.Post;
import server.Api.Route;
import server.Api.Snapshot;
import server.Api.User;

import static server.Api.INVITED;
import static server.Api.JOINED;
import static server.Api.LEFT;
import static server.Api.json;

/**
 * The v4 methods. Callers name themselves with the headers X-Eltaren-UUID and X-Eltaren-TOKEN;
 * errors carry the snake_case messages the app matches (api.md §6.1). Status codes on the wire:
 * a guest is 1 invited, 2 joined, 3 ignored, 4 left (Api's codes plus one); a friend, as the
 * caller sees them, is 1 none, 2 matched (their phone is in the caller's contacts), 3 pending
 * (they added the caller), 4 friend (both added each other, or the caller added them), 5 blocked.
 */
final class ApiV4 {

    static final int NONE = 1, MATCHED = 2, PENDING = 3, FRIEND = 4, BLOCKED = 5;
    /** Page sizes of the app (Constants POSTS_MAX_NUMBER, SNAPSHOTS_MAX_NUMBER; medias as posts). */
    static final int PAGE = 20, SNAPSHOTS_PAGE = 10, SEARCH_LIMIT = 20;
    /** Bounds of the app's Constants: names 3 to 30 characters, album titles 4 to 30. */
    static final int NAME_MIN = 3, NAME_MAX = 30, TITLE_MIN = 4, TITLE_MAX = 30;

    private final Api api;
    private final List<Route> routes = new ArrayList<>();

    ApiV4(Api api) {
        this.api = api;
        // Paths whose first segment is a word come before the ones that start with {user_id}.
        route("POST", "accounts/sign_in_legacy", this::signInLegacy, false);
        route("POST", "accounts/verify", this::verify, false);
        route("POST", "accounts/sign_in", this::signIn, false);
        route("POST", "accounts/sign_in_facebook", call -> {
            // Facebook can't be asked here whether a token is good: the sign-in is refused.
            throw new Failure(403, "credentials_invalid");
        }, false);
        route("GET", "accounts/{user_id}", call -> profile(self(call), false), true);
        route("POST", "accounts/{user_id}", this::update, true);
        route("DELETE", "accounts/{user_id}", this::delete, true);
        route("POST", "accounts/{user_id}/picture",
                call -> json("upload_url", api.uploadUrl("picture", self(call).id)), true);
        route("POST", "device/{device_id}", call -> {
            call.user.devices.put(call.params.get("device_id"), call.body);
            return null;
        }, true);
        route("PUT", "albums", this::createAlbum, true);
        route("GET", "albums/{album_id}", call -> album(album(call, false), call.user), true);
        route("POST", "albums/{album_id}", this::editAlbum, true);
        route("POST", "albums/{album_id}/link", this::link, true);
        route("GET", "albums/{album_id}/guests", this::guests, true);
        route("POST", "albums/{album_id}/invite", this::invite, true);
        route("POST", "albums/{album_id}/join", this::join, true);
        route("POST", "albums/{album_id}/leave", this::leave, true);
        route("GET", "albums/{album_id}/medias", this::listMedias, true);
        route("PUT", "albums/{album_id}/medias", this::newUploadUrl, true);
        route("POST", "albums/{album_id}/medias/{media_id}/like", this::likeMedia, true);
        route("POST", "albums/{album_id}/medias/{media_id}/remove", this::removeMedia, true);
        route("GET", "albums/{album_id}/wall", this::listWall, true);
        route("POST", "albums/{album_id}/wall", this::sendPost, true);
        route("POST", "friends/add", call -> friends(call, this::add), true);
        route("POST", "friends/remove", call -> friends(call, this::remove), true);
        route("POST", "friends/block", call -> friends(call, this::block), true);
        route("POST", "friends/match", this::match, true);
        // No account here is linked to Facebook (its sign-in is refused), so no friend matches.
        route("POST", "friends/facebook_match", call -> json("friends", List.of()), true);
        route("GET", "friends/search", this::search, true);
        route("PUT", "snapshots", this::createSnapshot, true);
        route("GET", "snapshots/feed/user", this::feed, true);
        route("GET", "snapshots/{snapshot_id}", call -> snapshot(snapshot(call), call.user), true);
        route("POST", "snapshots/{snapshot_id}/like", this::likeSnapshot, true);
        route("POST", "snapshots/{snapshot_id}/view", this::viewSnapshot, true);
        route("POST", "snapshots/{snapshot_id}/remove", this::removeSnapshot, true);
        route("GET", "{user_id}/albums", this::listAlbums, true);
        route("GET", "{user_id}/friends", this::listFriends, true);
        route("GET", "{user_id}/profile", this::getFriend, true);
        route("GET", "{user_id}/notifications", this::notifications, true);
    }

    private void route(String method, String template, Api.Handler handler, boolean signedIn) {
        List<String> names = new ArrayList<>();
        Matcher placeholder = java.util.regex.Pattern.compile("\\{(\\w+)}").matcher(template);
        StringBuilder regex = new StringBuilder();
        while (placeholder.find()) {
            names.add(placeholder.group(1));
            // Ids are numbers; the device id is a string.
            placeholder.appendReplacement(regex, placeholder.group(1).equals("device_id") ? "([^/]+)" : "(-?\\\\d+)");
        }
        placeholder.appendTail(regex);
        routes.add(new Route(method, java.util.regex.Pattern.compile(regex.toString()), names, handler, signedIn));
    }

    /** Runs the method of the verb and path (below the service path); null means 204. */
    JsonObject call(String method, String path, Map<String, String> query, Map<String, String> headers,
                    JsonObject body, String base) {
        api.base = base;
        api.releaseEndedAlbums();
        for (Route route : routes) {
            Matcher matcher = route.path().matcher(path);
            if (route.method().equals(method) && matcher.matches()) {
                Map<String, String> params = new HashMap<>(query);
                for (int i = 0; i < route.names().size(); i++) {
                    params.put(route.names().get(i), matcher.group(i + 1));
                }
                Call call = new Call(params, body);
                if (route.signedIn()) {
                    String id = headers.get("X-Eltaren-UUID");
                    User user = id == null || !id.matches("\\d+") ? null : api.users.get(Long.parseLong(id));
                    if (user == null || user.deleted || !user.token.equals(headers.get("X-Eltaren-TOKEN"))) {
                        throw new Failure(403, "credentials_invalid");
                    }
                    call.user = user;
                }
                return route.handler().handle(call);
            }
        }
        throw new Failure(404, "not_found");
    }

    // Accounts

    private JsonObject signInLegacy(Call call) {
        String key = call.text("login_email");
        User user = key == null ? null
                : api.find(u -> key.equalsIgnoreCase(u.login) || key.equalsIgnoreCase(u.email));
        if (user == null || user.password == null || !user.password.equals(call.text("password"))) {
            throw new Failure(403, "account_credentials");
        }
        return profile(user, false);
    }

    /** Sends a sign-in code to a phone, as the main API's phone verification does. */
    private JsonObject verify(Call call) {
        String phone = phone(call);
        Api.PhoneCode sent = api.phoneCodes.get(phone);
        Instant now = Instant.now();
        if (sent != null && now.isBefore(sent.sentAt().plusSeconds(60))) {
            throw new Failure(429, "phone_code_too_soon");
        }
        api.phoneCodes.put(phone, new Api.PhoneCode(api.sendCode(phone), now));
        return null;
    }

    /** The E.164 number of country_code and phone_number. */
    private static String phone(Call call) {
        String country = call.text("country_code"), number = call.text("phone_number");
        if (country == null || !country.matches("\\+\\d{1,4}") || number == null || !number.matches("\\d{4,14}")) {
            throw new Failure(400, "phone_number_invalid");
        }
        return country + number;
    }

    /** The code must be the one sent to the number; it is used up. */
    private void checkCode(String phone, String code) {
        Api.PhoneCode sent = api.phoneCodes.get(phone);
        if (sent == null || !sent.code().equals(code)) {
            throw new Failure(400, "phone_code_invalid");
        }
        api.phoneCodes.remove(phone);
    }

    /**
     * Signs in the account of a verified phone; an account made for this contact becomes the
     * caller's (those who added or invited it are told), else a new account is made.
     */
    private JsonObject signIn(Call call) {
        String phone = phone(call);
        checkCode(phone, call.text("code"));
        User user = api.find(u -> !u.deleted && u.phoneVerified && phone.equals(u.phone));
        if (user == null) {
            user = api.find(u -> !u.deleted && u.placeholder && phone.equals(u.phone));
        }
        boolean signUp = user == null || user.placeholder;
        if (user == null) {
            user = new User();
            user.id = api.nextId();
            user.token = api.newToken();
            api.users.put(user.id, user);
        }
        if (user.placeholder) {
            user.placeholder = false;
            List<User> inviters = user.requestsFrom.stream().map(api.users::get).collect(Collectors.toList());
            api.notify(inviters, "friend_joined", user, null, null, List.of(user));
        }
        setPhone(user, call.text("country_code"), phone);
        return profile(user, signUp);
    }

    private void setPhone(User user, String country, String phone) {
        for (User other : api.users.values()) {
            if (other != user && phone.equals(other.phone) && other.phoneVerified) {
                other.phone = null;
                other.phoneVerified = false;
            }
        }
        user.country = country;
        user.phone = phone;
        user.phoneVerified = true;
    }

    private User self(Call call) {
        if (call.id("user_id") != call.user.id) {
            throw new Failure(403, "action_not_permitted");
        }
        return call.user;
    }

    private JsonObject profile(User user, boolean signUp) {
        return json("user_id", user.id, "token", user.token, "name", user.displayName,
                "picture_url", api.fileUrl(user.pictureKey), "email", user.email,
                "country_code", user.phone == null ? null : user.country,
                "phone_number", user.phone == null || user.country == null ? null : user.phone.substring(user.country.length()),
                "birthday", user.birthday, "score", api.score(user), "is_sign_up", signUp, "account_type", 2);
    }

    /** Changes the fields sent; a new phone needs the code sent to it. */
    private JsonObject update(Call call) {
        User user = self(call);
        if (call.body.has("fb_infos")) {
            throw new Failure(403, "credentials_invalid");
        }
        String name = call.text("name"), email = call.text("email"), timezone = call.text("preferred_timezone");
        Instant birthday = Api.time(call.text("birthday"));
        if (name != null && (name.trim().length() < NAME_MIN || name.trim().length() > NAME_MAX)) {
            throw new Failure(400, "name_invalid");
        }
        if (birthday != null && birthday.isAfter(Instant.now())) {
            throw new Failure(400, "birthday_invalid");
        }
        if (email != null && (!Api.EMAIL.matcher(email).matches()
                || api.find(u -> u != user && email.equalsIgnoreCase(u.email)) != null)) {
            throw new Failure(400, "email_invalid");
        }
        if (timezone != null && !validZone(timezone)) {
            throw new Failure(400, "timezone_invalid");
        }
        if (call.text("phone_number") != null) {
            String phone = phone(call);
            checkCode(phone, call.text("code"));
            setPhone(user, call.text("country_code"), phone);
        }
        if (name != null && !name.equals(user.displayName)) {
            user.displayName = name;
            api.notify(api.withFriends(user), "profile_update_name", user, null, null, List.of());
        }
        user.email = email != null ? email : user.email;
        user.birthday = birthday != null ? birthday : user.birthday;
        user.timezone = timezone != null ? timezone : user.timezone;
        user.language = call.text("preferred_language") != null ? call.text("preferred_language") : user.language;
        return profile(user, false);
    }

    /** Closes the account: it leaves its albums and friends and can't sign in any more. */
    private JsonObject delete(Call call) {
        User user = self(call);
        for (Album album : api.albums.values()) {
            Guest guest = album.guests.get(user.id);
            if (guest != null && (guest.status == JOINED || guest.status == INVITED)) {
                guest.status = LEFT;
            }
        }
        for (User other : api.users.values()) {
            other.friends.remove(user.id);
            other.requestsFrom.remove(user.id);
        }
        user.friends.clear();
        user.requestsFrom.clear();
        user.deleted = true;
        user.login = user.email = user.password = user.phone = null;
        user.phoneVerified = false;
        user.token = api.newToken();
        return null;
    }

    private static boolean validZone(String zone) {
        try {
            ZoneId.of(zone);
            return true;
        } catch (DateTimeException e) {
            return false;
        }
    }

    // Albums

    private JsonObject createAlbum(Call call) {
        String title = call.text("title"), timezone = call.text("timezone");
        long scope = call.number("scope", 3), duration = call.number("duration", 0);
        if (title == null || title.trim().length() < TITLE_MIN || title.trim().length() > TITLE_MAX) {
            throw new Failure(400, "album_title_invalid");
        }
        if (scope < 1 || scope > 4) {
            throw new Failure(400, "album_scope_invalid");
        }
        if (timezone == null || !validZone(timezone)) {
            throw new Failure(400, "album_timezone_invalid");
        }
        Album album = new Album();
        album.id = api.nextId();
        album.ownerId = call.user.id;
        album.title = title.trim();
        album.scope = scope;
        album.inviteType = scope == 1 ? 0 : 2;
        album.timezone = timezone;
        Instant startsAt = Api.time(call.text("starts_at"));
        album.startsAt = startsAt == null ? Instant.now() : startsAt;
        // The app sends no duration (0): an album lasts a day, as in the main API.
        album.endsAt = album.startsAt.plus(duration < 1 ? 1 : duration, ChronoUnit.DAYS);
        album.guests.put(call.user.id, new Guest(JOINED, true, null));
        api.albums.put(album.id, album);
        api.notify(List.of(call.user), "album_created", call.user, album, null, List.of());
        api.post(album, 1, call.user, null, List.of());
        return album(album, call.user);
    }

    /** The album of the path, of which the caller is a guest (or, if joinedOnly, a member). */
    private Album album(Call call, boolean joinedOnly) {
        Album album = api.albums.get(call.id("album_id"));
        if (album == null) {
            throw new Failure(404, "not_found");
        }
        Guest guest = album.guests.get(call.user.id);
        if (guest == null) {
            throw new Failure(403, "album_not_invited");
        }
        if (joinedOnly && guest.status != JOINED) {
            throw new Failure(403, "album_not_joined");
        }
        return album;
    }

    private JsonObject album(Album album, User viewer) {
        Guest guest = album.guests.get(viewer.id);
        Post last = album.posts.isEmpty() ? null : album.posts.get(album.posts.size() - 1);
        return json("album_id", album.id, "title", album.title, "timezone", album.timezone,
                "cover_url", api.coverUrl(api.visibleMedias(album, viewer)),
                "duration", ChronoUnit.DAYS.between(album.startsAt, album.endsAt),
                "starts_at", album.startsAt, "ends_at", album.endsAt, "last_post_at", last == null ? null : last.sentAt,
                "owner", user(api.users.get(album.ownerId)),
                "invited_by", guest == null || guest.invitedBy == null ? null : user(api.users.get(guest.invitedBy)),
                "muted", guest != null && guest.muted, "promoted", guest != null && guest.canInvite,
                "medias_count", api.uploaded(album).size(),
                "guests_count", api.count(album, INVITED) + api.count(album, JOINED),
                "scope", album.scope, "status", guest == null ? null : guest.status + 1);
    }

    private JsonObject listAlbums(Call call) {
        User user = self(call);
        List<JsonObject> list = new ArrayList<>();
        for (Album album : api.albums.values()) {
            Guest guest = album.guests.get(user.id);
            if (guest != null && (guest.status == INVITED || guest.status == JOINED)) {
                list.add(album(album, user));
            }
        }
        return json("albums", list);
    }

    /** The owner renames the album (its wall tells so); any guest mutes it for themselves. */
    private JsonObject editAlbum(Call call) {
        Album album = album(call, false);
        String title = call.text("title");
        if (title != null && album.ownerId != call.user.id) {
            throw new Failure(403, "action_not_permitted");
        }
        if (title != null && (title.trim().length() < TITLE_MIN || title.trim().length() > TITLE_MAX)) {
            throw new Failure(400, "album_title_invalid");
        }
        if (title != null && !title.trim().equals(album.title)) {
            album.title = title.trim();
            api.post(album, 3, call.user, album.title, List.of());
        }
        if (call.body.has("muted")) {
            album.guests.get(call.user.id).muted = call.body.get("muted").getAsBoolean();
        }
        return album(album, call.user);
    }

    /** Who may invite: the host; with scope 2 or more, the promoted guests too; with 3, every member. */
    private void requireCanInvite(Album album, User user) {
        Guest guest = album.guests.get(user.id);
        boolean may = guest != null && guest.status == JOINED && (album.ownerId == user.id
                || album.scope >= 2 && guest.canInvite || album.scope == 3);
        if (!may) {
            throw new Failure(403, "action_not_permitted");
        }
    }

    /**
     * A share link that lets anyone join: it carries the inviter's id and the album with the
     * invitation token issued to that inviter (the app's Branch replacement reads them back).
     */
    private JsonObject link(Call call) {
        Album album = album(call, true);
        requireCanInvite(album, call.user);
        String token = album.linkTokens.computeIfAbsent(call.user.id, id -> api.newToken());
        JsonObject data = album(album, call.user);
        data.remove("status");
        data.addProperty("invitation_token", token);
        return json("url", Api.LINK_BASE + "?identity=" + call.user.id + "&album=" + Api.encode(data.toString()));
    }

    private JsonObject guest(Album album, long userId, Guest guest) {
        return json("user", user(api.users.get(userId)), "status", guest.status + 1, "promoted", guest.canInvite,
                "invited_by", guest.invitedBy, "score", api.score(api.users.get(userId)));
    }

    private JsonObject guests(Call call) {
        Album album = album(call, false);
        List<JsonObject> list = new ArrayList<>();
        album.guests.forEach((id, guest) -> {
            if (guest.status == INVITED || guest.status == JOINED) {
                list.add(guest(album, id, guest));
            }
        });
        return json("album", album(album, call.user), "guests", list);
    }

    /** Invites users, or contacts by phone (an account is made for a contact nobody has yet). */
    private JsonObject invite(Call call) {
        Album album = album(call, true);
        requireCanInvite(album, call.user);
        List<User> invited = new ArrayList<>();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject request : objects(call.body, "guests")) {
            User user = target(request, call.user);
            Guest guest = album.guests.get(user.id);
            if (guest == null || guest.status != JOINED && guest.status != INVITED) {
                guest = new Guest(INVITED, false, call.user.id);
                album.guests.put(user.id, guest);
                invited.add(user);
            }
            if (request.has("promoted") && album.ownerId == call.user.id) {
                guest.canInvite = request.get("promoted").getAsBoolean();
            }
            result.add(guest(album, user.id, guest));
        }
        if (!invited.isEmpty()) {
            List<User> recipients = new ArrayList<>(invited);
            recipients.add(call.user);
            api.notify(recipients, "album_invitation", call.user, album, null, invited);
            api.post(album, 5, call.user, null, invited);
        }
        return json("album", album(album, call.user), "guests", result);
    }

    /** Joins an album the caller is invited to, or, with a share link's inviter and token, any album. */
    private JsonObject join(Call call) {
        Album album = api.albums.get(call.id("album_id"));
        if (album == null) {
            throw new Failure(404, "not_found");
        }
        Guest guest = album.guests.get(call.user.id);
        String token = call.params.get("invitation_token");
        if (token != null) {
            Long inviter = call.params.containsKey("invited_by") ? call.id("invited_by") : null;
            if (inviter == null || !token.equals(album.linkTokens.get(inviter))) {
                throw new Failure(403, "action_not_permitted");
            }
            if (guest == null || guest.status != JOINED) {
                guest = new Guest(INVITED, false, inviter);
                album.guests.put(call.user.id, guest);
            }
        } else if (guest == null || guest.status != INVITED && guest.status != JOINED) {
            throw new Failure(403, "album_not_invited");
        }
        if (guest.status != JOINED) {
            guest.status = JOINED;
            api.notify(api.members(album), "album_joined", call.user, album, null, List.of(call.user));
            api.post(album, 6, call.user, null, List.of());
        }
        return null;
    }

    private JsonObject leave(Call call) {
        Album album = album(call, true);
        album.guests.get(call.user.id).status = LEFT;
        api.notify(List.of(call.user), "album_left", call.user, album, null, List.of());
        api.post(album, 8, call.user, null, List.of());
        return null;
    }

    // Medias

    /** The medias the caller sees (all of them once the album is released), in pages, oldest first. */
    private JsonObject listMedias(Call call) {
        Album album = album(call, true);
        List<Media> visible = api.visibleMedias(album, call.user);
        Page<Media> page = page(visible, media -> media.id, call.params.get("start_cursor"));
        return json("album", album(album, call.user), "medias", map(page.items, m -> media(m, call.user)),
                "top_medias", map(api.top(visible), m -> media(m, call.user)), "next_cursor", page.next);
    }

    private JsonObject media(Media media, User viewer) {
        if (media == null) {
            return null;
        }
        boolean video = "video".equals(media.type);
        return json("media_id", media.id, "album_id", media.albumId, "owner_id", media.ownerId,
                "parent_media_id", media.parentId, "media_type", video ? 2 : 1, "url", api.mediaUrl(media),
                "video_url", video ? api.fileUrl(media.fileKey) : null, "length", video ? media.length : null,
                "taken_at", media.takenAt, "liked", media.upvotes.containsKey(viewer.id),
                "liked_at", media.upvotes.get(viewer.id), "likes_count", media.upvotes.size(),
                "views_count", media.viewers.size());
    }

    /** A media of the album in the path that the caller sees. */
    private Media media(Call call) {
        Album album = album(call, true);
        Media media = api.medias.get(call.id("media_id"));
        if (media == null || media.albumId != album.id || !api.visible(media, call.user)) {
            throw new Failure(404, "not_found");
        }
        return media;
    }

    private JsonObject likeMedia(Call call) {
        Media media = media(call);
        boolean like = call.body.has("like") && call.body.get("like").getAsBoolean();
        if (!like) {
            media.upvotes.remove(call.user.id);
        } else if (media.upvotes.putIfAbsent(call.user.id, api.now()) == null) {
            api.notify(new LinkedHashSet<>(List.of(call.user, api.users.get(media.ownerId))), "media_upvote",
                    call.user, api.albums.get(media.albumId), media, List.of(call.user));
        }
        return media(media, call.user);
    }

    /** Its owner or the host removes a media; anyone else reports it. */
    private JsonObject removeMedia(Call call) {
        Media media = media(call);
        if (media.ownerId == call.user.id || api.albums.get(media.albumId).ownerId == call.user.id) {
            media.deleted = true;
            return json("removed", true);
        }
        long reportId = api.nextId();
        api.reports.put(reportId, media.id);
        return json("removed", false, "report_url", api.base + "reports/" + reportId);
    }

    /** A media to upload (a new one, or one of the caller's not uploaded yet) and its one-shot URL. */
    private JsonObject newUploadUrl(Call call) {
        Album album = album(call, true);
        long type = call.number("media_type", 0), mediaId = call.number("media_id", 0);
        Double length = call.decimal("length");
        Instant takenAt = Api.time(call.text("taken_at"));
        String md5 = call.text("md5_checksum");
        if (type != 1 && type != 2) {
            throw new Failure(400, "media_type_invalid");
        }
        if (type == 2 && (length == null || length <= 0)) {
            throw new Failure(400, "length_invalid");
        }
        if (takenAt == null || takenAt.isAfter(Instant.now().plusSeconds(300))) {
            throw new Failure(400, "taken_at_invalid");
        }
        if (md5 != null && !md5.matches("[0-9a-fA-F]{32}")) {
            throw new Failure(400, "md5_checksum_invalid");
        }
        if (takenAt.isAfter(album.endsAt)) {
            throw new Failure(403, "album_released");
        }
        Media media = api.medias.get(mediaId);
        if (mediaId != 0 && (media == null || media.albumId != album.id || media.deleted)) {
            throw new Failure(404, "not_found");
        } else if (media != null && media.ownerId != call.user.id) {
            throw new Failure(403, "media_not_owned");
        } else if (media != null && media.fileKey != null) {
            throw new Failure(409, "media_already_uploaded");
        } else if (media == null) {
            media = new Media();
            media.id = api.nextId();
            media.albumId = album.id;
            media.ownerId = call.user.id;
            api.medias.put(media.id, media);
        }
        media.type = type == 1 ? "photo" : "video";
        media.length = length;
        media.takenAt = takenAt;
        media.md5 = md5;
        return json("media_id", media.id, "upload_url", api.uploadUrl("media", media.id));
    }

    // The album wall

    /** The posts, newest first. */
    private JsonObject listWall(Call call) {
        Album album = album(call, true);
        List<Post> posts = new ArrayList<>(album.posts);
        java.util.Collections.reverse(posts);
        Page<Post> page = page(posts, post -> post.id, call.params.get("start_cursor"));
        return json("posts", map(page.items, post -> post(post, call.user)), "next_cursor", page.next);
    }

    private JsonObject post(Post post, User viewer) {
        Snapshot snapshot = post.snapshotId == null ? null : api.snapshots.get(post.snapshotId);
        return json("post_id", post.id, "post_type", post.type, "message", post.message,
                "user", user(api.users.get(post.actorId)), "sent_at", post.sentAt,
                "media", post.mediaId == null ? null : media(api.medias.get(post.mediaId), viewer),
                "users", map(post.userIds, id -> user(api.users.get(id))),
                "medias", map(post.mediaIds, id -> media(api.medias.get(id), viewer)),
                "snapshot", snapshot == null || snapshot.removed ? null : snapshot(snapshot, viewer));
    }

    /**
     * A member's post: a text (20), a media of the album (21), or a cropped part of one (22),
     * whose picture is then posted to the upload URL of the answer.
     */
    private JsonObject sendPost(Call call) {
        Album album = album(call, true);
        long type = call.number("post_type", 0);
        Post post;
        String uploadUrl = null;
        if (type == 20) {
            String message = call.text("message");
            if (!Api.validText(message)) {
                throw new Failure(400, "message_invalid");
            }
            post = api.post(album, type, call.user, message.trim(), List.of());
        } else if (type == 21 || type == 22) {
            Media media = api.medias.get(call.number("media_id", 0));
            if (media == null || media.albumId != album.id || !api.visible(media, call.user)) {
                throw new Failure(404, "not_found");
            }
            if (type == 22) {
                Media crop = new Media();
                crop.id = api.nextId();
                crop.albumId = album.id;
                crop.ownerId = call.user.id;
                crop.parentId = media.id;
                crop.type = "photo";
                crop.takenAt = api.now();
                api.medias.put(crop.id, crop);
                uploadUrl = api.uploadUrl("media", crop.id);
                media = crop;
            }
            post = api.post(album, type, call.user, null, List.of());
            post.mediaId = media.id;
        } else {
            throw new Failure(400, "type_invalid");
        }
        JsonObject response = post(post, call.user);
        if (uploadUrl != null) {
            response.addProperty("upload_url", uploadUrl);
        }
        return response;
    }

    // Friends

    private JsonObject user(User user) {
        return user == null ? null : json("user_id", user.id, "name", user.displayName,
                "picture_url", api.fileUrl(user.pictureKey), "score", api.score(user),
                "account_type", user.placeholder ? 1 : 2);
    }

    /** How the viewer sees the other user. */
    private int status(User viewer, User other) {
        if (viewer.blocked.contains(other.id)) {
            return BLOCKED;
        } else if (viewer.friends.contains(other.id) || other.requestsFrom.contains(viewer.id)) {
            return FRIEND;
        } else if (viewer.requestsFrom.contains(other.id)) {
            return PENDING;
        }
        return viewer.matched.contains(other.id) ? MATCHED : NONE;
    }

    private JsonObject friend(User viewer, User other) {
        Set<Long> mutual = new LinkedHashSet<>(other.friends);
        mutual.retainAll(viewer.friends);
        return json("user", user(other), "status", status(viewer, other), "friends_match_count", mutual.size());
    }

    /** Applies a change to each user of the body ({user_id} or {contact}); answers their new status. */
    private JsonObject friends(Call call, java.util.function.BiConsumer<User, User> change) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject request : objects(call.body, "users")) {
            User other = target(request, call.user);
            change.accept(call.user, other);
            result.add(friend(call.user, other));
        }
        return json("friends", result);
    }

    /** Adding someone who added the caller makes them friends (and tells them so), as accepting does. */
    private void add(User user, User other) {
        user.blocked.remove(other.id);
        api.ask(user, other);
    }

    private void remove(User user, User other) {
        user.friends.remove(other.id);
        other.friends.remove(user.id);
        user.requestsFrom.remove(other.id);
        other.requestsFrom.remove(user.id);
    }

    private void block(User user, User other) {
        remove(user, other);
        user.blocked.add(other.id);
    }

    /** The users whose verified phone is among the contacts sent: they are matched from now on. */
    private JsonObject match(Call call) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject contact : objects(call.body, "contacts")) {
            String phone = string(contact, "phone_number_e164");
            User other = phone == null ? null
                    : api.find(u -> !u.deleted && u.phoneVerified && phone.equals(u.phone));
            if (other != null && other != call.user && !other.blocked.contains(call.user.id)) {
                call.user.matched.add(other.id);
                result.add(friend(call.user, other));
            }
        }
        return json("friends", result);
    }

    private JsonObject listFriends(Call call) {
        User user = self(call);
        Set<Long> ids = new LinkedHashSet<>(user.friends);
        ids.addAll(user.requestsFrom);
        api.users.values().stream().filter(u -> u.requestsFrom.contains(user.id)).forEach(u -> ids.add(u.id));
        ids.addAll(user.matched);
        ids.addAll(user.blocked);
        return json("friends", map(new ArrayList<>(ids), id -> friend(user, api.users.get(id))));
    }

    private JsonObject getFriend(Call call) {
        User other = api.users.get(call.id("user_id"));
        if (other == null || other.deleted) {
            throw new Failure(404, "not_found");
        }
        return friend(call.user, other);
    }

    /** Users whose name or login holds the text, except the caller and those who blocked them. */
    private JsonObject search(Call call) {
        String name = call.params.get("name");
        if (name == null || name.isBlank()) {
            throw new Failure(400, "name_missing");
        }
        String text = name.trim().toLowerCase();
        List<JsonObject> result = api.users.values().stream()
                .filter(u -> u != call.user && !u.deleted && !u.placeholder && !u.blocked.contains(call.user.id)
                        && (contains(u.displayName, text) || contains(u.login, text)))
                .limit(SEARCH_LIMIT).map(u -> friend(call.user, u)).collect(Collectors.toList());
        return json("friends", result);
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase().contains(text);
    }

    /** The user a request names by user_id, or by contact (the account of that phone, made if none). */
    private User target(JsonObject request, User caller) {
        JsonObject contact = request.has("contact") ? request.getAsJsonObject("contact") : null;
        User user;
        if (request.has("user_id")) {
            user = api.users.get(request.get("user_id").getAsLong());
        } else if (contact != null && string(contact, "phone_number_e164") != null) {
            String phone = string(contact, "phone_number_e164");
            if (!phone.matches("\\+\\d{5,18}")) {
                throw new Failure(400, "phone_number_invalid");
            }
            user = api.find(u -> !u.deleted && phone.equals(u.phone) && (u.phoneVerified || u.placeholder));
            if (user == null) {
                user = new User();
                user.id = api.nextId();
                user.token = api.newToken();
                user.placeholder = true;
                user.phone = phone;
                user.displayName = string(contact, "name");
                api.users.put(user.id, user);
            }
        } else {
            throw new Failure(400, "unknown");
        }
        if (user == null || user.deleted || user == caller) {
            throw new Failure(404, "not_found");
        }
        return user;
    }

    // Snapshots

    /** A snapshot of medias of an album that the caller joined; their friends are told. */
    private JsonObject createSnapshot(Call call) {
        Album album = api.albums.get(call.number("album_id", 0));
        Guest guest = album == null ? null : album.guests.get(call.user.id);
        if (guest == null || guest.status != JOINED) {
            throw new Failure(403, "album_not_joined");
        }
        List<Long> ids = new ArrayList<>();
        for (String id : call.texts("medias")) {
            Media media = id == null || !id.matches("\\d+") ? null : api.medias.get(Long.parseLong(id));
            if (media == null || media.albumId != album.id || !api.visible(media, call.user)) {
                throw new Failure(400, "media_invalid");
            }
            ids.add(media.id);
        }
        if (ids.isEmpty()) {
            throw new Failure(400, "media_invalid");
        }
        Snapshot snapshot = new Snapshot();
        snapshot.id = api.nextId();
        snapshot.ownerId = call.user.id;
        snapshot.albumId = album.id;
        snapshot.mediaIds = ids;
        snapshot.createdAt = api.now();
        api.snapshots.put(snapshot.id, snapshot);
        api.post(album, 12, call.user, null, List.of()).snapshotId = snapshot.id;
        List<User> friends = call.user.friends.stream().map(api.users::get).collect(Collectors.toList());
        api.notify(friends, "new_snapshot", call.user, album, null, List.of());
        friends.forEach(friend -> friend.activities.get(friend.activities.size() - 1).snapshotId = snapshot.id);
        return snapshot(snapshot, call.user);
    }

    private JsonObject snapshot(Snapshot snapshot, User viewer) {
        User owner = api.users.get(snapshot.ownerId);
        return json("snapshot_id", snapshot.id, "created_at", snapshot.createdAt, "posted_at", snapshot.createdAt,
                "owner", user(owner), "sent_by", user(owner), "item_type", snapshot.ownerId == viewer.id ? 1 : 2,
                "liked", snapshot.likes.containsKey(viewer.id), "likes_count", snapshot.likes.size(),
                "views_count", snapshot.viewers.size(),
                "medias", snapshot.mediaIds.stream().map(api.medias::get).filter(m -> !m.deleted)
                        .map(m -> media(m, viewer)).collect(Collectors.toList()));
    }

    /** Shots of the caller and of their friends, or of an album the caller joined. */
    private boolean sees(Snapshot snapshot, User viewer) {
        Album album = api.albums.get(snapshot.albumId);
        return !snapshot.removed && !snapshot.reportedBy.contains(viewer.id) && (snapshot.ownerId == viewer.id || viewer.friends.contains(snapshot.ownerId)
                || api.isMember(album, viewer));
    }

    private Snapshot snapshot(Call call) {
        Snapshot snapshot = api.snapshots.get(call.id("snapshot_id"));
        if (snapshot == null || !sees(snapshot, call.user)) {
            throw new Failure(404, "not_found");
        }
        return snapshot;
    }

    /** The shots of the caller and of their friends, newest first. */
    private JsonObject feed(Call call) {
        List<Snapshot> list = api.snapshots.values().stream().filter(s -> sees(s, call.user)
                        && (s.ownerId == call.user.id || call.user.friends.contains(s.ownerId)))
                .sorted(Comparator.comparing((Snapshot s) -> s.createdAt).reversed()).collect(Collectors.toList());
        Page<Snapshot> page = page(list, s -> s.id, call.params.get("start_cursor"), SNAPSHOTS_PAGE);
        return json("snapshots", map(page.items, s -> snapshot(s, call.user)), "next_cursor", page.next);
    }

    private JsonObject likeSnapshot(Call call) {
        Snapshot snapshot = snapshot(call);
        if (call.body.has("like") && call.body.get("like").getAsBoolean()) {
            snapshot.likes.putIfAbsent(call.user.id, api.now());
        } else {
            snapshot.likes.remove(call.user.id);
        }
        return snapshot(snapshot, call.user);
    }

    /** Counts the views of others. */
    private JsonObject viewSnapshot(Call call) {
        Snapshot snapshot = snapshot(call);
        if (snapshot.ownerId != call.user.id) {
            snapshot.viewers.add(call.user.id);
        }
        return null;
    }

    /** Its owner deletes a snapshot; anyone else reports it, and no longer sees it. */
    private JsonObject removeSnapshot(Call call) {
        Snapshot snapshot = snapshot(call);
        if (snapshot.ownerId == call.user.id) {
            snapshot.removed = true;
        } else {
            snapshot.reportedBy.add(call.user.id);
        }
        return null;
    }

    // Notifications

    /**
     * The caller's activities that the v4 app shows, newest first: 3 a contact they added or
     * invited joined, 5 a user they added added them back, 9 a friend's new picture, 11 a
     * friend's new snapshot.
     */
    private JsonObject notifications(Call call) {
        User user = self(call);
        List<JsonObject> list = new ArrayList<>();
        for (int i = user.activities.size() - 1; i >= 0; i--) {
            Api.Activity activity = user.activities.get(i);
            User actor = api.users.get(activity.actorId);
            String name = actor.displayName == null ? "" : actor.displayName;
            Snapshot snapshot = null;
            int type;
            String message;
            if (activity.type.equals("friend_joined")) {
                type = 3;
                message = name + " joined";
            } else if (activity.type.equals("friends_added")) {
                type = 5;
                message = name + " and you are friends";
            } else if (activity.type.equals("profile_update_picture") && actor != user) {
                type = 9;
                message = name + " has a new picture";
            } else if (activity.type.equals("new_snapshot")) {
                snapshot = api.snapshots.get(activity.snapshotId);
                if (snapshot.removed) {
                    continue;
                }
                type = 11;
                message = name + " shared a snapshot";
            } else {
                continue;
            }
            list.add(json("notification_id", activity.id, "notification_type", type, "title", name,
                    "message", message, "icon_url", api.fileUrl(actor.pictureKey), "sent_at", activity.sentAt,
                    "count", 1, "visible", true, "user", user(actor),
                    "snapshot", snapshot == null ? null : snapshot(snapshot, user)));
        }
        return json("notifications", list);
    }

    // Helpers

    /** One page of a list: its items after the cursor (the id of the last item of the page before). */
    private record Page<T>(List<T> items, String next) {
    }

    private static <T> Page<T> page(List<T> list, Function<T, Long> id, String cursor) {
        return page(list, id, cursor, PAGE);
    }

    private static <T> Page<T> page(List<T> list, Function<T, Long> id, String cursor, int size) {
        int start = 0;
        if (cursor != null && !cursor.isEmpty()) {
            while (start < list.size() && !String.valueOf(id.apply(list.get(start))).equals(cursor)) {
                start++;
            }
            start++;
        }
        List<T> items = list.subList(Math.min(start, list.size()), Math.min(start + size, list.size()));
        return new Page<>(items, start + size < list.size() ? String.valueOf(id.apply(items.get(items.size() - 1))) : null);
    }

    private static <T> List<JsonObject> map(List<T> list, Function<T, JsonObject> function) {
        return list.stream().map(function).collect(Collectors.toList());
    }

    private static List<JsonObject> objects(JsonObject body, String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement value = body.get(name);
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : (JsonArray) value) {
                if (item.isJsonObject()) {
                    list.add(item.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
