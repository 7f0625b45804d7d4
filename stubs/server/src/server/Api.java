// Stand-in replacement for the app's backend: the state and the methods of the API that
// com.appspot.eltaren.Eltaren calls (service path eltaren/v3.0/), and the photos resource of
// com.appspot.flash_gap.eltaren.Eltaren (eltaren/v1.0/), kept in memory. ApiV4 serves
// the same state to com.eltaren.api.Eltaren.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Every method of the API with the rules it enforces. Callers serialize the calls (Server holds
 * this object's lock), so nothing here is thread-safe on its own.
 */
final class Api {

    /** The album id the app asks for to list the medias the caller upvoted (StaredBusiness). */
    static final long UPVOTED_ALBUM_ID = 1;

    static final int INVITED = 0, JOINED = 1, REJECTED = 2, LEFT = 3;

    /** Page sizes of the app (AppConstants MESSAGES_MAX_NUMBER, COMMENTS_MAX_NUMBER). */
    static final int MESSAGES_PAGE = 10, COMMENTS_PAGE = 10;

    static final Pattern LOGIN = Pattern.compile("[\\p{L}\\p{N}]+([_.-][\\p{L}\\p{N}]*)?");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static final DateTimeFormatter RFC_3339 =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    /** The chat page format of ChatService: UTC without a zone. */
    static final DateTimeFormatter PAGE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").withZone(ZoneOffset.UTC);
    /** The album dates of a share link, as StartActivity parses them. */
    static final DateTimeFormatter LINK_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);

    /** Share links carry their data as parameters, which the app's Branch replacement reads back. */
    static final String LINK_BASE = "https://link.example/album";

    static final class User {
        long id;
        String login, email, password, displayName, token, pictureKey;
        String phone, pendingPhone, code;
        boolean phoneVerified;
        Instant codeSentAt;
        final Set<Long> friends = new LinkedHashSet<>();
        /** Users whose friend request waits for this user's answer. */
        final Set<Long> requestsFrom = new LinkedHashSet<>();
        /** Users this user declined as a suggestion: no more suggested to them. */
        final Set<Long> declined = new LinkedHashSet<>();
        final List<Activity> activities = new ArrayList<>();
        /** Set by the v4 API: the phone's country code, the profile, the state of the account. */
        String country, language, timezone;
        Instant birthday;
        /** An account made for a contact that was invited or added, until its owner signs in. */
        boolean placeholder, deleted;
        final Set<Long> blocked = new LinkedHashSet<>(), matched = new LinkedHashSet<>();
        final Map<String, JsonObject> devices = new HashMap<>();
    }

    static final class Guest {
        int status;
        boolean canInvite;
        Long invitedBy;
        boolean muted;

        Guest(int status, boolean canInvite, Long invitedBy) {
            this.status = status;
            this.canInvite = canInvite;
            this.invitedBy = invitedBy;
        }
    }

    static final class Album {
        long id, ownerId, inviteType;
        String title;
        Instant startsAt, endsAt;
        boolean released;
        final Map<Long, Guest> guests = new LinkedHashMap<>();
        /** The invitation token of each member's share link. */
        final Map<Long, String> linkTokens = new HashMap<>();
        final List<Message> messages = new ArrayList<>();
        /** v4: who may invite (1 host, 2 host and guests, 3 everyone, 4 certified), the album's zone, its wall. */
        long scope;
        String timezone;
        final List<Post> posts = new ArrayList<>();
    }

    /** A post on an album's wall (v4 post types): made by album events or sent by a member. */
    static final class Post {
        long id, type, actorId;
        String message;
        Long mediaId, snapshotId;
        List<Long> userIds = List.of(), mediaIds = List.of();
        Instant sentAt;
    }

    /** A v4 snapshot: medias of an album that a member shares with their friends. */
    static final class Snapshot {
        long id, ownerId, albumId;
        List<Long> mediaIds;
        Instant createdAt;
        boolean removed;
        final Map<Long, Instant> likes = new LinkedHashMap<>();
        final Set<Long> viewers = new LinkedHashSet<>();
        /** Users who reported it: it leaves their feed. */
        final Set<Long> reportedBy = new LinkedHashSet<>();
    }

    /** A phone code sent to a number that signs in through the v4 API. */
    record PhoneCode(String code, Instant sentAt) {
    }

    /** A chat message, or a media comment, which may carry an image instead of a text. */
    static final class Message {
        final long id, authorId;
        final String text;
        final Instant sentAt;
        String fileKey;

        Message(long id, long authorId, String text, Instant sentAt) {
            this.id = id;
            this.authorId = authorId;
            this.text = text;
            this.sentAt = sentAt;
        }
    }

    static final class Media {
        long id, albumId, ownerId;
        /** v4: the media a cropped picture of a wall post comes from, and the checksum its upload must have. */
        Long parentId;
        String md5;
        String type, fileKey, thumbnailKey;
        Double length;
        Instant takenAt;
        boolean deleted;
        final Map<Long, Instant> upvotes = new LinkedHashMap<>();
        final Set<Long> viewers = new LinkedHashSet<>();
        final List<Message> comments = new ArrayList<>();
    }

    static final class Activity {
        long id;
        String type, displayName, pictureKey;
        Instant sentAt;
        long actorId;
        Long albumId, mediaId, snapshotId;
        List<Long> userIds;
    }

    /** A one-shot upload URL: what the file posted to it becomes. */
    record Upload(String kind, long id) {
    }

    record StoredFile(String contentType, byte[] data) {
    }

    record Part(String contentType, byte[] data) {
    }

    /**
     * An error answered with its HTTP status and message (api.md §6.2). Bad credentials get 403,
     * not 401: the JDK's HttpURLConnection drops the body of a 401 that answers a streamed POST,
     * and the app reads the message from that body.
     */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One API call: its parameters (path, then query), its JSON body and its caller. */
    static final class Call {
        final Map<String, String> params;
        final JsonObject body;
        User user;

        Call(Map<String, String> params, JsonObject body) {
            this.params = params;
            this.body = body;
        }

        long id(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw new Failure(400, name + " invalid");
            }
        }

        String text(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        List<String> texts(String name) {
            JsonElement value = body.get(name);
            List<String> result = new ArrayList<>();
            if (value != null && value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    result.add(item.isJsonNull() ? null : item.getAsString());
                }
            }
            return result;
        }

        Double decimal(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsDouble();
        }

        long number(String name, long fallback) {
            JsonElement value = body.get(name);
            try {
                return value == null || value.isJsonNull() ? fallback : value.getAsLong();
            } catch (NumberFormatException e) {
                throw new Failure(400, name + " invalid");
            }
        }
    }

    interface Handler {
        JsonObject handle(Call call);
    }

    record Route(String method, Pattern path, List<String> names, Handler handler, boolean signedIn) {
    }

    final List<Route> routes = new ArrayList<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Album> albums = new LinkedHashMap<>();
    final Map<Long, Media> medias = new LinkedHashMap<>();
    final Map<Long, Message> comments = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    /** Report id to the reported media id. */
    final Map<Long, Long> reports = new HashMap<>();
    final Map<Long, Snapshot> snapshots = new LinkedHashMap<>();
    /** Codes sent to phone numbers (E.164) by the v4 sign-in. */
    final Map<String, PhoneCode> phoneCodes = new HashMap<>();

    /** "http://host:port/" of the request being answered, to build the URLs of files and uploads. */
    String base;
    final SecureRandom random = new SecureRandom();
    /** Ids of every kind come from one counter, which stays clear of UPVOTED_ALBUM_ID. */
    private long lastId = 100;
    private Instant lastTime = Instant.EPOCH;

    Api() {
        route("POST", "users/login", this::login, false);
        route("PUT", "users", this::createUser, false);
        route("GET", "users/{user_id}", call -> account(call.user), true);
        route("POST", "users/{user_id}", this::updateUser, true);
        route("POST", "users/{user_id}/phone", this::phoneCode, true);
        route("POST", "users/{user_id}/phone/verify", this::phoneVerification, true);
        route("POST", "users/{user_id}/picture", call -> json("url", uploadUrl("picture", call.user.id)), true);
        route("PUT", "albums", this::createAlbum, true);
        route("GET", "{user_id}/albums", this::listAlbums, true);
        route("POST", "albums/{album_id}/join", this::join, true);
        route("POST", "albums/{album_id}/reject", call -> changeStatus(call, INVITED, REJECTED), true);
        route("POST", "albums/{album_id}/leave", call -> changeStatus(call, JOINED, LEFT), true);
        route("POST", "albums/{album_id}/invite", this::invite, true);
        route("POST", "albums/{album_id}/can_invite", this::toggleCanInvite, true);
        route("POST", "albums/{album_id}/link", this::link, true);
        route("GET", "albums/{album_id}/guests", this::guests, true);
        route("POST", "albums/{album_id}/chat", this::sendMessage, true);
        route("GET", "albums/{album_id}/chat", this::listMessages, true);
        route("GET", "{user_id}/friends", this::listFriends, true);
        route("POST", "friends/find", this::findFriends, true);
        route("POST", "friends/invite", this::inviteFriends, true);
        route("POST", "friends/accept", this::acceptFriend, true);
        route("POST", "friends/decline", this::declineFriend, true);
        route("POST", "friends/remove", this::removeFriend, true);
        route("GET", "friends/profile", this::friendProfile, true);
        route("GET", "albums/{album_id}/medias", this::listMedias, true);
        route("PUT", "albums/{album_id}/medias", this::createUploadUrl, true);
        route("GET", "albums/{album_id}/medias/{media_id}", this::getMedia, true);
        route("DELETE", "albums/{album_id}/medias/{media_id}", this::deleteMedia, true);
        route("POST", "medias/{media_id}/upload_url", this::getUploadUrl, true);
        route("POST", "albums/{album_id}/medias/{media_id}/upvote", this::toggleUpvote, true);
        route("POST", "albums/{album_id}/medias/{media_id}/report", this::report, true);
        route("POST", "albums/{album_id}/medias/{media_id}/comments", this::sendComment, true);
        route("GET", "albums/{album_id}/medias/{media_id}/comments", this::listComments, true);
        route("GET", "{user_id}/activities", this::listActivities, true);
        // The photos resource of the sqlite version (eltaren/v1.0/): an album's photos are its
        // medias of type photo, so the two versions see the same ones.
        route("GET", "albums/{album_id}/photos", this::listPhotos, true);
        route("PUT", "albums/{album_id}/photos", this::createPhotoUploadUrl, true);
        route("POST", "photos/{photo_id}/upload_url", call -> photoUploadUrl(getUploadUrl(photo(call))), true);
        route("DELETE", "albums/{album_id}/photos/{photo_id}", call -> deleteMedia(photo(call)), true);
        route("POST", "albums/{album_id}/photos/{photo_id}/report",
                call -> json("url", report(photo(call)).get("report_url")), true);
    }

    void route(String method, String template, Handler handler, boolean signedIn) {
        List<String> names = new ArrayList<>();
        Matcher placeholder = Pattern.compile("\\{(\\w+)}").matcher(template);
        StringBuffer regex = new StringBuffer();
        while (placeholder.find()) {
            names.add(placeholder.group(1));
            placeholder.appendReplacement(regex, "(-?\\\\d+)");
        }
        placeholder.appendTail(regex);
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler, signedIn));
    }

    /** Runs the method matching the verb and the path below the service path; null means 204. */
    JsonObject call(String method, String path, Map<String, String> query, JsonObject body, String base) {
        this.base = base;
        releaseEndedAlbums();
        for (Route route : routes) {
            Matcher matcher = route.path().matcher(path);
            if (route.method().equals(method) && matcher.matches()) {
                Map<String, String> params = new HashMap<>(query);
                for (int i = 0; i < route.names().size(); i++) {
                    params.put(route.names().get(i), matcher.group(i + 1));
                }
                Call call = new Call(params, body);
                if (route.signedIn()) {
                    User user = users.get(call.id("user_id"));
                    if (user == null || !user.token.equals(params.get("token"))) {
                        throw new Failure(403, "bad credentials");
                    }
                    call.user = user;
                }
                return route.handler().handle(call);
            }
        }
        throw new Failure(404, "not found");
    }

    // Users

    JsonObject login(Call call) {
        User user = byLoginOrEmail(call.text("email_login"));
        if (user == null || !user.password.equals(call.text("password"))) {
            throw new Failure(403, "bad credentials");
        }
        return account(user);
    }

    JsonObject createUser(Call call) {
        String login = call.text("login"), email = call.text("email"), password = call.text("password");
        if (login == null || login.length() < 3 || login.length() > 20 || !LOGIN.matcher(login).matches()) {
            throw new Failure(400, "login invalid");
        }
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw new Failure(400, "email invalid");
        }
        if (password == null || password.isEmpty()) {
            throw new Failure(400, "password invalid");
        }
        if (find(u -> login.equalsIgnoreCase(u.login)) != null) {
            throw new Failure(409, "login exists");
        }
        if (find(u -> email.equalsIgnoreCase(u.email)) != null) {
            throw new Failure(409, "email exists");
        }
        User user = new User();
        user.id = nextId();
        user.login = login;
        user.email = email;
        user.password = password;
        String displayName = call.text("display_name");
        user.displayName = displayName == null || displayName.isBlank() ? login : displayName;
        user.token = newToken();
        users.put(user.id, user);
        notify(List.of(user), "account_created", user, null, null, List.of());
        return account(user);
    }

    JsonObject account(User user) {
        return json("id", user.id, "token", user.token, "login", user.login, "email", user.email,
                "display_name", user.displayName, "profile_picture_url", fileUrl(user.pictureKey),
                "phone_number", user.phone, "phone_verified", user.phoneVerified, "score", score(user));
    }

    JsonObject updateUser(Call call) {
        User user = call.user;
        String email = call.text("email"), newPassword = call.text("new_password"), name = call.text("display_name");
        if ((email != null || newPassword != null) && !user.password.equals(call.text("password"))) {
            throw new Failure(403, "invalid password");
        }
        if (email != null && !EMAIL.matcher(email).matches()) {
            throw new Failure(400, "email invalid");
        }
        if (email != null && find(u -> u != user && email.equalsIgnoreCase(u.email)) != null) {
            // The app's edit screen knows a taken e-mail by this message.
            throw new Failure(409, "email invalid");
        }
        if (newPassword != null && newPassword.isEmpty()) {
            throw new Failure(400, "password invalid");
        }
        if (name != null && name.isBlank()) {
            throw new Failure(400, "display name invalid");
        }
        if (email != null) {
            user.email = email;
        }
        if (newPassword != null) {
            // A new password ends the sessions of the old token; the app stores the returned one.
            user.password = newPassword;
            user.token = newToken();
        }
        if (name != null && !name.equals(user.displayName)) {
            user.displayName = name;
            notify(withFriends(user), "profile_update_name", user, null, null, List.of());
        }
        return json("display_name", user.displayName, "email", user.email,
                "profile_picture_url", fileUrl(user.pictureKey), "token", user.token);
    }

    JsonObject phoneCode(Call call) {
        User user = call.user;
        String country = call.text("country_code"), number = call.text("phone_number");
        if (country == null || !country.matches("\\+\\d{1,4}") || number == null || !number.matches("\\d{4,14}")) {
            throw new Failure(400, "phone invalid");
        }
        Instant now = Instant.now();
        if (user.codeSentAt != null && now.isBefore(user.codeSentAt.plusSeconds(60))) {
            throw new Failure(429, "too soon");
        }
        user.pendingPhone = country + number;
        user.country = country;
        user.code = sendCode(user.pendingPhone);
        user.codeSentAt = now;
        return null;
    }

    JsonObject phoneVerification(Call call) {
        User user = call.user;
        if (user.code == null || !user.code.equals(call.text("code"))) {
            throw new Failure(400, "code invalid");
        }
        for (User other : users.values()) {
            if (user.pendingPhone.equals(other.phone)) {
                other.phone = null;
                other.phoneVerified = false;
            }
        }
        user.phone = user.pendingPhone;
        user.phoneVerified = true;
        user.pendingPhone = null;
        user.code = null;
        return null;
    }

    /** The code last sent to a phone number (E.164), or null. */
    String phoneCode(String phoneNumber) {
        User user = find(u -> phoneNumber.equals(u.pendingPhone));
        PhoneCode v4 = phoneCodes.get(phoneNumber);
        return user != null ? user.code : v4 == null ? null : v4.code();
    }

    /** A new phone code; no SMS can leave a stand-in: the code goes to the log and to Server.phoneCode. */
    String sendCode(String phoneNumber) {
        String code = String.format("%04d", random.nextInt(10000));
        System.out.println("eltaren stand-in: code " + code + " for " + phoneNumber);
        return code;
    }

    // Albums

    JsonObject createAlbum(Call call) {
        String title = call.text("title");
        if (title == null || title.trim().length() < 4 || title.trim().length() > 20) {
            throw new Failure(400, "title invalid");
        }
        long inviteType = call.number("invite_type", 0);
        long lastsFor = call.number("lasts_for", 1);
        if (inviteType != 0 && inviteType != 2) {
            throw new Failure(400, "invite type invalid");
        }
        if (lastsFor < 1) {
            throw new Failure(400, "lasts for invalid");
        }
        Album album = new Album();
        album.id = nextId();
        album.ownerId = call.user.id;
        album.title = title.trim();
        album.inviteType = inviteType;
        // The app sends its local clock less its UTC offset, with the offset beside it.
        Instant startsAt = time(call.text("utc_start_at"));
        Double offset = call.decimal("utc_offset");
        album.startsAt = startsAt == null ? Instant.now()
                : offset == null ? startsAt : startsAt.plus(Math.round(offset * 60), ChronoUnit.MINUTES);
        album.endsAt = album.startsAt.plus(lastsFor, ChronoUnit.DAYS);
        album.scope = inviteType == 2 ? 2 : 1;
        album.guests.put(call.user.id, new Guest(JOINED, true, null));
        albums.put(album.id, album);
        post(album, 1, call.user, null, List.of());
        notify(List.of(call.user), "album_created", call.user, album, null, List.of());
        return album(album, call.user);
    }

    JsonObject album(Album album, User viewer) {
        Guest guest = album.guests.get(viewer.id);
        return json("id", album.id, "title", album.title, "owner", users.get(album.ownerId).login,
                "starts_at", album.startsAt, "ends_at", album.endsAt, "invite_type", album.inviteType,
                "medias_count", uploaded(album).size(),
                "guests_count", count(album, INVITED) + count(album, JOINED), "attendees_count", count(album, JOINED),
                "cover_url", coverUrl(visibleMedias(album, viewer)), "invited_by", guest == null ? null : login(guest.invitedBy),
                "can_invite", canInvite(album, viewer));
    }

    JsonObject listAlbums(Call call) {
        JsonArray joined = new JsonArray(), invited = new JsonArray();
        for (Album album : albums.values()) {
            Guest guest = album.guests.get(call.user.id);
            if (guest != null && guest.status == JOINED) {
                joined.add(album(album, call.user));
            } else if (guest != null && guest.status == INVITED) {
                invited.add(album(album, call.user));
            }
        }
        return json("albums", "true".equals(call.params.get("albums")) ? joined : null,
                "invitations", "true".equals(call.params.get("invitations")) ? invited : null);
    }

    JsonObject join(Call call) {
        Album album = album(call);
        Guest guest = album.guests.get(call.user.id);
        String referralToken = call.params.get("referral_token");
        if (referralToken != null) {
            // A share link lets anyone in: its token must be the one issued to the referrer.
            String referralLogin = call.params.get("referral_login");
            User referrer = referralLogin == null ? null : find(u -> referralLogin.equalsIgnoreCase(u.login));
            if (referrer == null || !referralToken.equals(album.linkTokens.get(referrer.id))) {
                throw new Failure(403, "invitation invalid");
            }
            if (guest == null || guest.status != JOINED) {
                guest = new Guest(INVITED, false, referrer.id);
                album.guests.put(call.user.id, guest);
            }
        } else if (guest == null || guest.status != INVITED && guest.status != JOINED) {
            throw new Failure(403, "not invited");
        }
        if (guest.status != JOINED) {
            guest.status = JOINED;
            notify(members(album), "album_joined", call.user, album, null, List.of(call.user));
            post(album, 6, call.user, null, List.of());
        }
        return null;
    }

    /** Reject (invited to rejected) and leave (joined to left). */
    JsonObject changeStatus(Call call, int from, int to) {
        Album album = album(call);
        Guest guest = album.guests.get(call.user.id);
        if (guest == null || guest.status != from) {
            throw new Failure(403, from == INVITED ? "not invited" : "not joined");
        }
        guest.status = to;
        if (to == LEFT) {
            notify(List.of(call.user), "album_left", call.user, album, null, List.of());
            post(album, 8, call.user, null, List.of());
        }
        return null;
    }

    JsonObject invite(Call call) {
        Album album = album(call);
        requireCanInvite(album, call.user);
        List<User> invited = new ArrayList<>();
        for (User user : byLogins(call.texts("guests"))) {
            Guest guest = album.guests.get(user.id);
            if (guest == null || guest.status != JOINED && guest.status != INVITED) {
                album.guests.put(user.id, new Guest(INVITED, false, call.user.id));
                invited.add(user);
            }
        }
        if (!invited.isEmpty()) {
            List<User> recipients = new ArrayList<>(invited);
            recipients.add(call.user);
            notify(recipients, "album_invitation", call.user, album, null, invited);
            post(album, 5, call.user, null, invited);
        }
        return null;
    }

    /** The owner gives the named guests the right to invite, or takes it back. */
    JsonObject toggleCanInvite(Call call) {
        Album album = album(call);
        if (album.ownerId != call.user.id) {
            throw new Failure(403, "not owner");
        }
        List<Guest> guests = new ArrayList<>();
        for (User user : byLogins(call.texts("guests"))) {
            Guest guest = album.guests.get(user.id);
            if (guest == null || user.id == album.ownerId) {
                throw new Failure(404, "guest not found");
            }
            guests.add(guest);
        }
        guests.forEach(guest -> guest.canInvite = !guest.canInvite);
        return null;
    }

    JsonObject link(Call call) {
        Album album = album(call);
        requireCanInvite(album, call.user);
        String token = album.linkTokens.computeIfAbsent(call.user.id, id -> newToken());
        JsonObject data = json("id", album.id, "title", album.title, "invited_by", call.user.login,
                "invitation_token", token, "owner", users.get(album.ownerId).login,
                "starts_at", LINK_DATE.format(album.startsAt), "ends_at", LINK_DATE.format(album.endsAt),
                "invite_type", album.inviteType);
        return json("link", LINK_BASE + "?identity=" + encode(call.user.login) + "&album=" + encode(data.toString()));
    }

    JsonObject guests(Call call) {
        Album album = album(call);
        requireStatus(album, call.user, INVITED, JOINED);
        JsonArray guests = new JsonArray();
        album.guests.forEach((id, guest) -> {
            if (guest.status == INVITED || guest.status == JOINED) {
                User user = users.get(id);
                guests.add(json("login", user.login, "display_name", user.displayName,
                        "profile_picture_url", fileUrl(user.pictureKey), "status", guest.status,
                        "can_invite", guest.canInvite, "invited_by", login(guest.invitedBy)));
            }
        });
        return json("guests", guests);
    }

    // Chats

    JsonObject sendMessage(Call call) {
        Album album = album(call);
        requireStatus(album, call.user, JOINED);
        String text = call.text("message");
        if (!validText(text)) {
            throw new Failure(400, "message invalid");
        }
        Message message = new Message(nextId(), call.user.id, text, now());
        album.messages.add(message);
        return message(message);
    }

    JsonObject message(Message message) {
        return json("message_id", message.id, "author", users.get(message.authorId).login,
                "message", message.text, "sent_at", message.sentAt);
    }

    /** The newest page of messages older than the "page" time (the oldest message already shown). */
    JsonObject listMessages(Call call) {
        Album album = album(call);
        requireStatus(album, call.user, JOINED);
        Instant before = time(call.params.get("page"));
        List<Message> older = album.messages.stream()
                .filter(message -> before == null || message.sentAt.isBefore(before)).collect(Collectors.toList());
        List<Message> page = older.subList(Math.max(0, older.size() - MESSAGES_PAGE), older.size());
        return json("messages", page.stream().map(this::message).collect(Collectors.toList()),
                "next_page", page.size() < older.size() ? PAGE.format(page.get(0).sentAt) : null);
    }

    // Friends

    JsonObject friend(User user) {
        return json("login", user.login, "display_name", user.displayName,
                "profile_picture_url", fileUrl(user.pictureKey), "score", score(user));
    }

    JsonObject listFriends(Call call) {
        User user = call.user;
        Set<Long> suggestions = new LinkedHashSet<>();
        for (Album album : albums.values()) {
            if (isMember(album, user)) {
                members(album).forEach(member -> suggestions.add(member.id));
            }
        }
        suggestions.remove(user.id);
        suggestions.removeAll(user.friends);
        suggestions.removeAll(user.requestsFrom);
        suggestions.removeIf(id -> users.get(id).requestsFrom.contains(user.id));
        suggestions.removeAll(user.declined);
        return json("friends", friends(user.friends), "invitations", friends(user.requestsFrom),
                "suggestions", friends(suggestions));
    }

    List<JsonObject> friends(Collection<Long> ids) {
        return ids.stream().map(id -> friend(users.get(id))).collect(Collectors.toList());
    }

    /** Users whose verified phone is among the caller's contacts, with the contact's name. */
    JsonObject findFriends(Call call) {
        if (!call.user.phoneVerified) {
            throw new Failure(403, "phone not verified");
        }
        List<String> phones = call.texts("contacts"), names = call.texts("contacts_names");
        JsonArray contacts = new JsonArray();
        for (int i = 0; i < phones.size(); i++) {
            String phone = phones.get(i);
            User user = find(u -> u.phoneVerified && u.phone.equals(phone));
            if (user != null && user != call.user) {
                JsonObject contact = friend(user);
                if (i < names.size() && names.get(i) != null) {
                    contact.addProperty("contact_name", names.get(i));
                }
                contacts.add(contact);
            }
        }
        return json("contacts", contacts);
    }

    JsonObject inviteFriends(Call call) {
        for (User other : byLogins(call.texts("friend_logins"))) {
            ask(call.user, other);
        }
        return null;
    }

    /** Sends a friend request; a request to someone who already asked makes both friends. */
    void ask(User user, User other) {
        if (other == user || user.friends.contains(other.id)) {
            return;
        }
        if (user.requestsFrom.contains(other.id)) {
            befriend(user, other);
        } else if (other.requestsFrom.add(user.id)) {
            notify(List.of(other), "friend_request", user, null, null, List.of(user));
        }
    }

    /**
     * Accepts a friend request. The app also accepts people who never asked (the "add" of a
     * profile or of a suggestion): they get a request, as with invite.
     */
    JsonObject acceptFriend(Call call) {
        ask(call.user, byLogin(call.text("friend_login")));
        return null;
    }

    /** Declines a friend request, or a suggestion (the app uses the same call for both). */
    JsonObject declineFriend(Call call) {
        User other = byLogin(call.text("friend_login"));
        if (!call.user.requestsFrom.remove(other.id)) {
            call.user.declined.add(other.id);
        }
        return null;
    }

    void befriend(User user, User other) {
        user.requestsFrom.remove(other.id);
        other.requestsFrom.remove(user.id);
        user.friends.add(other.id);
        other.friends.add(user.id);
        notify(List.of(user), "friends_added", other, null, null, List.of(other));
        notify(List.of(other), "friends_added", user, null, null, List.of(user));
    }

    /** Ends a friendship, and any request between the two. */
    JsonObject removeFriend(Call call) {
        User user = call.user;
        User other = byLogin(call.text("friend_login"));
        boolean removed = user.friends.remove(other.id) | other.friends.remove(user.id);
        removed |= user.requestsFrom.remove(other.id) | other.requestsFrom.remove(user.id);
        if (!removed) {
            throw new Failure(404, "not friends");
        }
        return null;
    }

    /** Profile of the user with this login or email. */
    JsonObject friendProfile(Call call) {
        User other = byLoginOrEmail(call.params.get("friend_login"));
        if (other == null) {
            throw new Failure(404, "user not found");
        }
        JsonObject profile = friend(other);
        List<String> mutualFriends = other.friends.stream().filter(call.user.friends::contains)
                .map(id -> users.get(id).login).collect(Collectors.toList());
        List<Long> mutualAlbums = albums.values().stream().filter(a -> isMember(a, call.user) && isMember(a, other))
                .map(a -> a.id).collect(Collectors.toList());
        profile.add("mutual_friends", value(mutualFriends));
        profile.add("mutual_albums", value(mutualAlbums));
        return profile;
    }

    // Medias

    JsonObject listMedias(Call call) {
        if (call.id("album_id") == UPVOTED_ALBUM_ID) {
            long userId = call.user.id;
            List<Media> upvoted = medias.values().stream()
                    .filter(media -> media.upvotes.containsKey(userId) && visible(media, call.user))
                    .sorted(Comparator.comparing((Media media) -> media.upvotes.get(userId)).reversed())
                    .collect(Collectors.toList());
            return json("medias", medias(upvoted, call.user));
        }
        Album album = album(call);
        requireStatus(album, call.user, JOINED);
        List<Media> visible = visibleMedias(album, call.user);
        return json("medias", medias(visible, call.user), "top_medias", medias(top(visible), call.user),
                "cover_url", coverUrl(visible));
    }

    List<JsonObject> medias(List<Media> list, User viewer) {
        return list.stream().map(media -> media(media, viewer)).collect(Collectors.toList());
    }

    JsonObject media(Media media, User viewer) {
        boolean video = "video".equals(media.type);
        Message last = media.comments.isEmpty() ? null : media.comments.get(media.comments.size() - 1);
        return json("id", media.id, "album_id", media.albumId, "owner", users.get(media.ownerId).login,
                "media_type", media.type, "url", mediaUrl(media), "video_url", video ? fileUrl(media.fileKey) : null,
                "length", video ? media.length : null, "taken_at", media.takenAt,
                "upvoted", media.upvotes.containsKey(viewer.id), "upvoted_at", media.upvotes.get(viewer.id),
                "upvotes_count", media.upvotes.size(), "views_count", media.viewers.size(),
                "comments_count", media.comments.size(), "last_comment", last == null ? null : comment(last));
    }

    JsonObject getMedia(Call call) {
        Media media = media(call);
        if (media.ownerId != call.user.id) {
            media.viewers.add(call.user.id);
        }
        return media(media, call.user);
    }

    JsonObject createUploadUrl(Call call) {
        Album album = album(call);
        requireStatus(album, call.user, JOINED);
        String type = call.text("media_type");
        Double length = call.decimal("length");
        Instant takenAt = time(call.text("taken_at"));
        if (!"photo".equals(type) && !"video".equals(type)) {
            throw new Failure(400, "media type invalid");
        }
        if ("video".equals(type) && (length == null || length <= 0)) {
            throw new Failure(400, "length invalid");
        }
        if (takenAt == null) {
            throw new Failure(400, "taken at invalid");
        }
        if (takenAt.isAfter(album.endsAt)) {
            throw new Failure(403, "album released");
        }
        Media media = new Media();
        media.id = nextId();
        media.albumId = album.id;
        media.ownerId = call.user.id;
        media.type = type;
        media.length = length;
        media.takenAt = takenAt;
        medias.put(media.id, media);
        return json("media_id", media.id, "url", uploadUrl("media", media.id));
    }

    /** A fresh upload URL for a media of the caller; 404 tells the app to create it again. */
    JsonObject getUploadUrl(Call call) {
        Media media = medias.get(call.id("media_id"));
        if (media == null || media.deleted || media.ownerId != call.user.id) {
            throw new Failure(404, "media not found");
        }
        return json("media_id", media.id, "url", uploadUrl("media", media.id));
    }

    JsonObject toggleUpvote(Call call) {
        Media media = media(call);
        if (media.upvotes.remove(call.user.id) == null) {
            media.upvotes.put(call.user.id, now());
            User owner = users.get(media.ownerId);
            notify(new LinkedHashSet<>(List.of(call.user, owner)), "media_upvote", call.user,
                    albums.get(media.albumId), media, List.of(call.user));
        }
        return null;
    }

    /** The owner of a media or of its album deletes it. */
    JsonObject deleteMedia(Call call) {
        Media media = media(call);
        if (media.ownerId != call.user.id && albums.get(media.albumId).ownerId != call.user.id) {
            throw new Failure(403, "not owner");
        }
        media.deleted = true;
        return null;
    }

    /** Files a report and answers with the page that confirms it (served by Server). */
    JsonObject report(Call call) {
        Media media = media(call);
        long reportId = nextId();
        reports.put(reportId, media.id);
        return json("report_url", base + "reports/" + reportId);
    }

    JsonObject sendComment(Call call) {
        Media media = media(call);
        String attachment = call.text("attachment_type"), text = call.text("message");
        if (attachment != null && !attachment.equals("image")) {
            throw new Failure(400, "attachment type invalid");
        }
        if (attachment == null && !validText(text)) {
            throw new Failure(400, "message invalid");
        }
        Message comment = new Message(nextId(), call.user.id, text, now());
        media.comments.add(comment);
        comments.put(comment.id, comment);
        notify(new LinkedHashSet<>(List.of(call.user, users.get(media.ownerId))), "media_comment", call.user,
                albums.get(media.albumId), media, List.of(call.user));
        JsonObject response = comment(comment);
        if (attachment != null) {
            response.addProperty("upload_url", uploadUrl("comment", comment.id));
        }
        return response;
    }

    JsonObject comment(Message comment) {
        return json("comment_id", comment.id, "author", users.get(comment.authorId).login, "message", comment.text,
                "sent_at", comment.sentAt, "url", fileUrl(comment.fileKey));
    }

    /** Newest first; the cursor is the id of the last comment of the previous page. */
    JsonObject listComments(Call call) {
        Media media = media(call);
        long cursor = call.params.containsKey("cursor") ? call.id("cursor") : Long.MAX_VALUE;
        List<Message> older = new ArrayList<>();
        for (int i = media.comments.size() - 1; i >= 0; i--) {
            Message comment = media.comments.get(i);
            if (comment.id < cursor) {
                older.add(comment);
            }
        }
        List<Message> page = older.subList(0, Math.min(COMMENTS_PAGE, older.size()));
        return json("comments", page.stream().map(this::comment).collect(Collectors.toList()),
                "next_cursor", page.size() < older.size() ? String.valueOf(page.get(page.size() - 1).id) : null);
    }

    // Activities

    JsonObject listActivities(Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (int i = call.user.activities.size() - 1; i >= 0; i--) {
            Activity activity = call.user.activities.get(i);
            User actor = users.get(activity.actorId);
            Album album = activity.albumId == null ? null : albums.get(activity.albumId);
            Media media = activity.mediaId == null ? null : medias.get(activity.mediaId);
            items.add(json("id", activity.id, "type", activity.type, "sent_at", activity.sentAt,
                    "login", actor.login, "display_name", activity.displayName,
                    "profile_picture_url", fileUrl(activity.pictureKey),
                    "album_id", activity.albumId, "album_title", album == null ? null : album.title,
                    "media_id", activity.mediaId, "media_owner", media == null ? null : users.get(media.ownerId).login,
                    "media_url", media == null ? null : mediaUrl(media), "media_type", media == null ? null : media.type,
                    "users", activity.userIds.stream().map(id -> friend(users.get(id))).collect(Collectors.toList())));
        }
        return json("activities", items);
    }

    /** Adds an activity to each recipient's feed. */
    void notify(Collection<User> recipients, String type, User actor, Album album, Media media,
                        List<User> involved) {
        Instant sentAt = now();
        for (User recipient : recipients) {
            Activity activity = new Activity();
            activity.id = nextId();
            activity.type = type;
            activity.sentAt = sentAt;
            activity.actorId = actor.id;
            activity.displayName = actor.displayName;
            activity.pictureKey = actor.pictureKey;
            activity.albumId = album == null ? null : album.id;
            activity.mediaId = media == null ? null : media.id;
            activity.userIds = involved.stream().map(user -> user.id).collect(Collectors.toList());
            recipient.activities.add(activity);
        }
    }

    /** An album ends at ends_at: its medias show to all its members, who are told so. */
    void releaseEndedAlbums() {
        Instant now = Instant.now();
        for (Album album : albums.values()) {
            if (!album.released && !album.endsAt.isAfter(now)) {
                album.released = true;
                notify(members(album), "album_released", users.get(album.ownerId), album, null, List.of());
                post(album, 2, users.get(album.ownerId), null, List.of());
            }
        }
    }

    // Photos (the sqlite version's names for the medias of type photo)

    private JsonObject listPhotos(Call call) {
        Album album = album(call);
        requireStatus(album, call.user, JOINED);
        List<Media> visible = visibleMedias(album, call.user);
        List<JsonObject> photos = visible.stream().filter(media -> "photo".equals(media.type))
                .map(media -> json("id", media.id, "owner", users.get(media.ownerId).login, "taken_at", media.takenAt,
                        "upvotes", media.upvotes.size(), "views", media.viewers.size(), "url", mediaUrl(media)))
                .collect(Collectors.toList());
        return json("photos", photos, "cover_url", coverUrl(visible));
    }

    private JsonObject createPhotoUploadUrl(Call call) {
        call.body.addProperty("media_type", "photo");
        return photoUploadUrl(createUploadUrl(call));
    }

    private static JsonObject photoUploadUrl(JsonObject mediaUploadUrl) {
        return json("photo_id", mediaUploadUrl.get("media_id"), "url", mediaUploadUrl.get("url"));
    }

    /** The call on a photo, as the same call on its media. */
    private static Call photo(Call call) {
        call.params.put("media_id", call.params.get("photo_id"));
        return call;
    }

    // Uploads (called by Server for the posts to upload URLs)

    String uploadUrl(String kind, long id) {
        String key = newToken();
        uploads.put(key, new Upload(kind, id));
        return base + "upload/" + key;
    }

    /** Stores the posted parts where the upload URL says; answers the app's expected JSON. */
    JsonObject upload(String key, Map<String, Part> parts, String base) {
        this.base = base;
        Upload upload = uploads.get(key);
        Part file = parts.get("file");
        if (upload == null) {
            throw new Failure(404, "unknown or used upload url");
        }
        if (file == null) {
            throw new Failure(400, "file missing");
        }
        JsonObject response;
        if (upload.kind().equals("picture")) {
            User user = users.get(upload.id());
            user.pictureKey = store(file);
            notify(withFriends(user), "profile_update_picture", user, null, null, List.of());
            response = json("profile_picture_url", fileUrl(user.pictureKey), "picture_url", fileUrl(user.pictureKey));
        } else if (upload.kind().equals("comment")) {
            Message comment = comments.get(upload.id());
            comment.fileKey = store(file);
            response = json("url", fileUrl(comment.fileKey));
        } else {
            Media media = medias.get(upload.id());
            if (media.deleted) {
                throw new Failure(404, "media deleted");
            }
            if (media.md5 != null && !media.md5.equalsIgnoreCase(md5(file.data()))) {
                throw new Failure(400, "md5_checksum_invalid");
            }
            media.fileKey = store(file);
            Part thumbnail = parts.get("thumbnail");
            if (thumbnail != null) {
                media.thumbnailKey = store(thumbnail);
            }
            response = json("id", media.id, "url", mediaUrl(media));
        }
        uploads.remove(key);
        return response;
    }

    String store(Part part) {
        String key = newToken();
        files.put(key, new StoredFile(part.contentType(), part.data()));
        return key;
    }

    // Helpers

    /** Files are served at img/KEY; the app appends size suffixes such as "=s320" (Server ignores them). */
    String fileUrl(String key) {
        return key == null ? null : base + "img/" + key;
    }

    /** The image of a media: a video shows its thumbnail. */
    String mediaUrl(Media media) {
        return fileUrl("video".equals(media.type) ? media.thumbnailKey : media.fileKey);
    }

    Album album(Call call) {
        Album album = albums.get(call.id("album_id"));
        if (album == null) {
            throw new Failure(404, "album not found");
        }
        return album;
    }

    /** A media of the album in the path that the caller may see. */
    Media media(Call call) {
        Media media = medias.get(call.id("media_id"));
        if (media == null || media.albumId != call.id("album_id") || !visible(media, call.user)) {
            throw new Failure(404, "media not found");
        }
        return media;
    }

    List<Media> uploaded(Album album) {
        return medias.values().stream().filter(media -> media.albumId == album.id && media.fileKey != null
                && !media.deleted && media.parentId == null).sorted(Comparator.comparing((Media media) -> media.takenAt))
                .collect(Collectors.toList());
    }

    /** Until the album is released a member sees only their own medias. */
    List<Media> visibleMedias(Album album, User viewer) {
        return uploaded(album).stream().filter(media -> visible(media, viewer)).collect(Collectors.toList());
    }

    boolean visible(Media media, User viewer) {
        Album album = albums.get(media.albumId);
        return media.fileKey != null && !media.deleted && isMember(album, viewer)
                && (album.released || media.ownerId == viewer.id);
    }

    /** The upvoted medias, most upvoted first. */
    List<Media> top(List<Media> list) {
        return list.stream().filter(media -> !media.upvotes.isEmpty())
                .sorted(Comparator.comparing((Media media) -> media.upvotes.size()).reversed())
                .limit(3).collect(Collectors.toList());
    }

    /** The most upvoted media, else the last one taken. */
    String coverUrl(List<Media> visible) {
        List<Media> top = top(visible);
        return !top.isEmpty() ? mediaUrl(top.get(0)) : visible.isEmpty() ? null : mediaUrl(visible.get(visible.size() - 1));
    }

    boolean isMember(Album album, User user) {
        Guest guest = album.guests.get(user.id);
        return guest != null && guest.status == JOINED;
    }

    List<User> members(Album album) {
        return album.guests.entrySet().stream().filter(entry -> entry.getValue().status == JOINED)
                .map(entry -> users.get(entry.getKey())).collect(Collectors.toList());
    }

    long count(Album album, int status) {
        return album.guests.values().stream().filter(guest -> guest.status == status).count();
    }

    /** Members may invite in a public album (invite type 2); in a private one, the promoted only. */
    boolean canInvite(Album album, User user) {
        return isMember(album, user) && (album.inviteType == 2 || album.guests.get(user.id).canInvite);
    }

    void requireCanInvite(Album album, User user) {
        if (!canInvite(album, user)) {
            throw new Failure(403, "not allowed to invite");
        }
    }

    void requireStatus(Album album, User user, int... statuses) {
        Guest guest = album.guests.get(user.id);
        for (int status : statuses) {
            if (guest != null && guest.status == status) {
                return;
            }
        }
        throw new Failure(403, "not a member");
    }

    List<User> withFriends(User user) {
        List<User> list = new ArrayList<>(List.of(user));
        user.friends.forEach(id -> list.add(users.get(id)));
        return list;
    }

    /** The upvotes the user's medias received. */
    long score(User user) {
        return medias.values().stream().filter(media -> media.ownerId == user.id && !media.deleted)
                .mapToLong(media -> media.upvotes.size()).sum();
    }

    User find(Predicate<User> test) {
        return users.values().stream().filter(test).findFirst().orElse(null);
    }

    /** The login of a user id (v3 names users by login), or null. */
    String login(Long id) {
        return id == null ? null : users.get(id).login;
    }

    /** Adds a post of an album event to its wall. */
    Post post(Album album, long type, User actor, String message, List<User> involved) {
        Post post = new Post();
        post.id = nextId();
        post.type = type;
        post.actorId = actor.id;
        post.message = message;
        post.userIds = involved.stream().map(user -> user.id).collect(Collectors.toList());
        post.sentAt = now();
        album.posts.add(post);
        return post;
    }

    User byLoginOrEmail(String key) {
        return key == null ? null : find(u -> key.equalsIgnoreCase(u.login) || key.equalsIgnoreCase(u.email));
    }

    User byLogin(String login) {
        User user = login == null ? null : find(u -> login.equalsIgnoreCase(u.login));
        if (user == null) {
            throw new Failure(404, "user not found");
        }
        return user;
    }

    List<User> byLogins(List<String> logins) {
        return logins.stream().map(this::byLogin).collect(Collectors.toList());
    }

    /** RFC 3339, or a date-time without a zone read as UTC (the chat page); null stays null. */
    static Instant time(String text) {
        if (text == null) {
            return null;
        }
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC);
            } catch (DateTimeParseException again) {
                throw new Failure(400, "date invalid");
            }
        }
    }

    /** Distinct increasing times, so that paging by time never skips an item. */
    Instant now() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        lastTime = now.isAfter(lastTime) ? now : lastTime.plusMillis(1);
        return lastTime;
    }

    long nextId() {
        // The newer app's album grid and list take media id 999 (compared on its low 32 bits) for
        // their placeholder cell, so no id is given that a real media would lose its cell to.
        if ((int) ++lastId == 999) {
            ++lastId;
        }
        return lastId;
    }

    String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /** Chat messages and comments: 1 to 256 characters (AppConstants MESSAGES_CHAR_LIMIT). */
    static boolean validText(String text) {
        return text != null && !text.isBlank() && text.length() <= 256;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** Builds an object from name/value pairs, leaving out null values. */
    static JsonObject json(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                object.add((String) pairs[i], value(pairs[i + 1]));
            }
        }
        return object;
    }

    /** Integers are int64 fields, sent as JSON strings (api.md §0.5); doubles stay numbers. */
    static JsonElement value(Object value) {
        if (value instanceof JsonElement element) {
            return element;
        } else if (value instanceof Long || value instanceof Integer) {
            return new JsonPrimitive(value.toString());
        } else if (value instanceof Number number) {
            return new JsonPrimitive(number);
        } else if (value instanceof Boolean bool) {
            return new JsonPrimitive(bool);
        } else if (value instanceof Instant instant) {
            return new JsonPrimitive(RFC_3339.format(instant));
        } else if (value instanceof Collection<?> collection) {
            JsonArray array = new JsonArray();
            collection.forEach(item -> array.add(value(item)));
            return array;
        }
        return new JsonPrimitive(value.toString());
    }
}
