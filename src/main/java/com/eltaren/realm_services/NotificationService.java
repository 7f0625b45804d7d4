/*
 * Fetches notifications through the generated Eltaren API client and returns them as app-side
 * Notification objects inside a GenericReturn. List builds a client with
 * ServiceUtils.CreateService, runs the request synchronously and parses each entry with
 * ServiceUtils.ParseNotification. A missing client or an IOException flags the result as an error,
 * and only the IOException path adds an ApiErrorsUtils code.
 */
package com.eltaren.realm_services;

import android.content.Context;

import com.eltaren.api.Eltaren;
import com.eltaren.api.model.NotificationsMessagesNotificationCollectionResponse;
import com.eltaren.api.model.NotificationsMessagesNotificationResponse;
import com.eltaren.helpers.ApiErrorsUtils;
import com.eltaren.models.GenericReturn;
import com.eltaren.realm_models.Notification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NotificationService
{
    private static final String TAG = NotificationService.class.getName();

    /**
     * Loads the notifications for _CollectionId. On success the data is never null: it may be
     * empty and holds only entries that parsed to a non-null Notification.
     */
    public static GenericReturn<List<Notification>> List(Context context, long _CollectionId)
    {
        GenericReturn<List<Notification>> gr = new GenericReturn<>();

        try
        {
            Eltaren service = ServiceUtils.CreateService(context);

            if(service == null)
                gr.setIsError(true);
            else
            {
                // This blocks until the HTTP response arrives, so the caller picks the thread.
                NotificationsMessagesNotificationCollectionResponse response =  service.notifications().list(_CollectionId).execute();

                List<Notification> notificationsList = new ArrayList<>();
                List<NotificationsMessagesNotificationResponse> notificationsListResponse = response.getNotifications();

                if(notificationsListResponse != null && !notificationsListResponse.isEmpty())
                {
                    for(NotificationsMessagesNotificationResponse notificationResponse : notificationsListResponse)
                    {
                        Notification notification = ServiceUtils.ParseNotification(notificationResponse);

                        if(notification != null)
                            notificationsList.add(notification);
                    }
                }

                gr.setData(notificationsList);
            }
        }
        catch(IOException e)
        {
            gr.setIsError(true);
            gr.setCode(ApiErrorsUtils.HandleError(e));
        }

        return gr;
    }
}
