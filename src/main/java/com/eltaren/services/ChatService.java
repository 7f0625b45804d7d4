/*
 * Calls the chats endpoints of the generated Eltaren client to send a message and to read an
 * album's messages in pages, turning each reply into Message objects marked SENT. Each method
 * builds its own client with default timeouts and runs a single request. ListMessages fetches
 * without a page and derives a cursor from the result. ListNextMessages passes a cursor as the
 * page and derives a new one, so a caller feeds each returned cursor into the next call.
 */
package com.eltaren.services;

import com.appspot.eltaren.Eltaren;
import com.appspot.eltaren.model.ChatsChatCollectionResponse;
import com.appspot.eltaren.model.ChatsChatResponse;
import com.appspot.eltaren.model.ChatsChatSendRequest;
import com.eltaren.database.helpers.MessageStatus;
import com.eltaren.database.model.Message;
import com.eltaren.models.GenericReturn;
import com.eltaren.models.MessagesResponseObject;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

/**
 * Static wrappers around the Eltaren chats endpoints. An IOException is swallowed, so failure
 * returns an empty result with no error flag.
 */
public class ChatService {

    private static final String TAG = ChatService.class.getName();

    /**
     * Returns the server's copy of the sent message as a Message with status SENT. The error flag
     * is set after an IOException, and a null reply leaves both data and flag unset.
     */
    public static GenericReturn<Message> Send(Long user_id, Long album_id, String token, String text){
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();
        GenericReturn<Message> result=new GenericReturn<>();

        try{
            ChatsChatSendRequest request = new ChatsChatSendRequest();
            // A null text leaves the request's message field untouched.
            if (text!=null) {
                request.setMessage(text);
            }
            ChatsChatResponse response = service.chats().send(user_id, album_id, token, request).execute();
            if (response!=null){
                // The Message is keyed by the album id argument, not by a value from the reply.
                Message message=new Message(album_id);
                message.setMessage_id(response.getMessageId());
                message.setMessage(response.getMessage());
                message.setAuthor(response.getAuthor());
                message.setStatus(MessageStatus.SENT);
                message.setSent_at(new DateTime(response.getSentAt().getValue()));
                result.setData(message);
            }
        } catch (IOException e) {
            result.setIsError(true);
        }
        return result;
    }

    /**
     * Maps the fetched messages, sorts them by Message's natural order and takes the cursor from
     * the message that sorts first. A missing or empty list leaves messages and cursor as a new
     * MessagesResponseObject has them.
     */
    public static MessagesResponseObject ListMessages(Long user_id, String token, Long album_id){
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();

        MessagesResponseObject result=new MessagesResponseObject();
        try{
            ChatsChatCollectionResponse response = service.chats().list(user_id, album_id, token).execute();
            List<ChatsChatResponse> messagesResponse = response.getMessages();
            if (messagesResponse!=null && messagesResponse.size()>0){
                List<Message> messages =new ArrayList<>();
                for (ChatsChatResponse chatResponse : messagesResponse){
                    Message message=new Message(album_id);
                    message.setMessage_id(chatResponse.getMessageId());
                    message.setMessage(chatResponse.getMessage());
                    message.setAuthor(chatResponse.getAuthor());
                    message.setStatus(MessageStatus.SENT);
                    message.setSent_at(new DateTime(chatResponse.getSentAt().getValue()));
                    messages.add(message);
                }
                // The list is stored before sorting. The same list object is sorted in place
                // afterwards, so the result still sees the sorted order.
                result.setMessages(messages);
                Collections.sort(messages);
                // The cursor is the first sorted message's send time converted to UTC and printed
                // to the millisecond with no zone suffix. It therefore carries no offset and is
                // always expressed in UTC.
                DateTime message_time=messages.get(0).getSent_at().toDateTime(DateTimeZone.UTC);
                String cursor=DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").print(message_time);
                result.setCursor(cursor);
            }
        } catch (IOException e) {
            // Null messages tell ChatBusiness.List that the call failed.
            result.setMessages(null);
        }

        return result;
    }

    /**
     * Applies the same mapping and cursor rule as ListMessages, but sends the given cursor as the
     * page. On IOException it returns an empty list and echoes the incoming cursor, so a retry
     * with the returned cursor asks for the same page again. Here failure is not signalled by null
     * messages.
     */
    public static MessagesResponseObject ListNextMessages(Long user_id, String token, Long album_id, String cursor){
        Eltaren.Builder builder = new Eltaren.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
        Eltaren service = builder.build();
        MessagesResponseObject result=new MessagesResponseObject();
        try{
            ChatsChatCollectionResponse response = service.chats().list(user_id, album_id, token).setPage(cursor).execute();
            List<ChatsChatResponse> messagesResponse = response.getMessages();
            if (messagesResponse!=null && messagesResponse.size()>0){
                List<Message> messages =new ArrayList<>();
                for (ChatsChatResponse chatResponse : messagesResponse){
                    Message message=new Message(album_id);
                    message.setMessage_id(chatResponse.getMessageId());
                    message.setMessage(chatResponse.getMessage());
                    message.setAuthor(chatResponse.getAuthor());
                    message.setStatus(MessageStatus.SENT);
                    message.setSent_at(new DateTime(chatResponse.getSentAt().getValue()));
                    messages.add(message);
                }
                result.setMessages(messages);
                Collections.sort(messages);
                DateTime message_time=messages.get(0).getSent_at().toDateTime(DateTimeZone.UTC);
                String new_cursor = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").print(message_time);
                result.setCursor(new_cursor);
            }
        } catch (IOException e) {
            result.setMessages(new ArrayList<Message>());
            result.setCursor(cursor);
        }

        return result;
    }
}
