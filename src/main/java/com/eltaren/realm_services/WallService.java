/*
 * Creates and reads wall posts through the Eltaren API client, uploading a local media file when
 * the server supplies an upload URL. Send picks a post type from whether the request has a message
 * or a file path, and sends the post. If the reply holds an upload URL, it posts the file with a
 * synchronous loopj client and stores the returned URL on the post's media. List reads posts page
 * by page with a cursor the caller carries between calls. Both methods return a GenericReturn,
 * setting the error flag when no service is created, and adding the ApiErrorsUtils code on
 * IOException.
 */
package com.eltaren.realm_services;

import android.content.Context;

import cz.msebera.android.httpclient.Header;

import com.eltaren.api.Eltaren;
import com.eltaren.api.model.WallsMessagesWallPostCollectionResponse;
import com.eltaren.api.model.WallsMessagesWallPostCreateRequest;
import com.eltaren.api.model.WallsMessagesWallPostResponse;
import com.eltaren.helpers.ApiErrorsUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Post;
import com.eltaren.realm_objects.PostSendRequestObject;
import com.eltaren.realm_objects.PostsListResponseObject;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WallService {

    private static final String TAG = WallService.class.getName();

    /**
     * A non-empty message wins and gives post type 20 with no media id. Otherwise, a non-empty
     * path gives type 22 and no path gives type 21, both carrying the request's media id. For
     * example, a request with both message and path set is sent as type 20.
     */
    public static GenericReturn<Post> Send(Context context, PostSendRequestObject request) {
        // Declared final so the anonymous upload handler below can set the error flag on the same
        // object that is returned.
        final GenericReturn<Post> response = new GenericReturn<>();

        try {
            final Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                WallsMessagesWallPostCreateRequest $WallPostRequest = new WallsMessagesWallPostCreateRequest();

                String message = request.getMessage();
                if (message != null && !message.isEmpty()) {
                    $WallPostRequest.setMessage(message);
                    $WallPostRequest.setPostType(20L);
                }
                else {
                    String path = request.getPath();
                    if (path != null && !path.isEmpty()) {
                        $WallPostRequest.setMediaId(request.getMediaId());
                        $WallPostRequest.setPostType(22L);
                    }
                    else {
                        $WallPostRequest.setMediaId(request.getMediaId());
                        $WallPostRequest.setPostType(21L);
                    }
                }

                // Blocks until the server replies; the album id goes in the call and the message
                // or media id in the body.
                final WallsMessagesWallPostResponse $WallPostResponse = service.walls().send(request.getAlbumId(), $WallPostRequest).execute();

                if ($WallPostResponse != null) {
                    final Post data = ServiceUtils.ParsePost($WallPostResponse);

                    // When the reply carries a non-empty upload URL, the file at request.getPath()
                    // is uploaded to it; otherwise the post is returned as parsed.
                    String uploadUrl = $WallPostResponse.getUploadUrl();

                    if (uploadUrl != null && !uploadUrl.isEmpty()) {
                        final File f = new File(request.getPath());
                        // If the file does not exist, no upload happens and no error flag is set.
                        if (f.exists()) {
                            // SyncHttpClient runs the request on the calling thread and calls the
                            // handler before post returns, so the photo URL and error flag are
                            // already updated when the method returns.
                            SyncHttpClient client = new SyncHttpClient();

                            RequestParams params = new RequestParams();
                            // The file goes out as a multipart field named file.
                            params.put("file", f);

                            client.post(uploadUrl, params, new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
                                    try {
                                        // The upload reply must be JSON with a url field;
                                        // getString throws JSONException when the field is
                                        // missing, which sets the error flag. A non-empty url
                                        // replaces the media's photo URL and the local file is
                                        // deleted.
                                        String url = json.getString("url");
                                        if (url != null && !url.isEmpty()) {
                                            data.getMedia().setPhoto_url(url);
                                            f.delete();
                                        }
                                    }
                                    catch (JSONException ex) {
                                        response.setIsError(true);
                                    }
                                }

                                // Both failure overloads, for plain-text and JSON error bodies,
                                // set only the error flag; no code is stored.
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    response.setIsError(true);
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                    response.setIsError(true);
                                }
                            });
                        }
                    }

                    // The parsed post is returned even when the upload failed, so data and the
                    // error flag can both be set.
                    if (data != null) {
                        response.setData(data);
                    }
                }
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }

    /**
     * Fetches one page of posts for wall id. A null startCursor asks for the first page, and any
     * other value continues from that cursor. The result holds the next cursor and the parsed
     * posts, skipping entries that ParsePost returns null for. It holds an empty list when the
     * server sends none.
     */
    public static GenericReturn<PostsListResponseObject> List(Context context, long id, String startCursor) {
        GenericReturn<PostsListResponseObject> response = new GenericReturn<>();

        try {
            Eltaren service = ServiceUtils.CreateService(context);

            if (service == null) {
                response.setIsError(true);
            }
            else {
                WallsMessagesWallPostCollectionResponse $WallPostCollectionResponse;

                if (startCursor == null) {
                    $WallPostCollectionResponse = service.walls().list(id).execute();
                }
                else {
                    $WallPostCollectionResponse = service.walls().list(id).setStartCursor(startCursor).execute();
                }

                PostsListResponseObject wallPostCollection = new PostsListResponseObject();
                wallPostCollection.setCursor($WallPostCollectionResponse.getNextCursor());

                List<Post> wallPosts = new ArrayList<>();

                List<WallsMessagesWallPostResponse> received = $WallPostCollectionResponse.getPosts();
                if (received != null && !received.isEmpty()) {
                    for (WallsMessagesWallPostResponse $response : received) {
                        Post wallPost = ServiceUtils.ParsePost($response);
                        if (wallPost != null) {
                            wallPosts.add(wallPost);
                        }
                    }
                }
                wallPostCollection.setPosts(wallPosts);
                response.setData(wallPostCollection);
            }
        }
        catch (IOException ex) {
            response.setIsError(true);
            response.setCode(ApiErrorsUtils.HandleError(ex));
        }

        return response;
    }
}
