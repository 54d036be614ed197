/*
 * Turns an incoming IM CustomNotification into one Android status-bar notice, and can clear it
 * again. showNotification parses the notification's JSON content into a SystemNoticeBean and uses
 * its type to pick a target screen and a title string. It wraps the intent in a PendingIntent and
 * posts the result under the fixed ID 12234. cancelNotification removes whatever is shown under
 * that same ID, so a new notice replaces the previous one rather than stacking. addFcmImage is
 * independent of both: it nests an image URL into a request parameter map.
 */
package com.alsavik.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import app.alsavik.masti.R;
import app.lorletor.alsavik.ui.PersonalInfoUI;

import com.alsavik.app.im.custom.SystemNoticeBean;
import com.alsavik.app.mvp.ui.activity.CallDialPreActivity;
import com.alsavik.app.mvp.ui.activity.InteractiveMessageActivity;
import com.alsavik.app.mvp.ui.activity.WebActivity;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import app.util.JsonUtils;
import app.util.ResourceUtils;

import java.util.Collections;
import java.util.HashMap;

public class NotificationHelper {

    /**
     * Clears only what showNotification posted, because both use the literal ID 12234; the two
     * values must change together or the notice can no longer be cleared here.
     */
    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //取消通知，必须使用发送通知时设置的ID
        notificationManager.cancel(12234);
    }

    /**
     * Any exception from parsing, resource lookup or posting is caught and dropped, so on failure
     * nothing is shown and the caller sees no error.
     */
    public static void showNotification(Context context, CustomNotification notification) {
        try {
            // Title used when the type is null, unrecognised or "post"; each other listed type
            // overrides it in the switch.
            int messageId = R.string.a06;
            Intent intent = new Intent();
            // Limiting the intent to this app's package matters for the "post" and default cases,
            // where no target class is set and only the package narrows resolution.
            intent.setPackage(context.getPackageName());
            SystemNoticeBean bean = JsonUtils.fromJson(notification.getContent(), SystemNoticeBean.class);
            // A null bean or null type skips the switch and keeps the default title and an intent
            // with no class. For "user" and "web", getData() must be non-null, otherwise the outer
            // catch swallows the NullPointerException and no notice appears.
            if (bean != null && bean.getType() != null) {
                switch (bean.getType()) {
                    case "post":
                        break;
                    case "user":
                        intent.setClass(context, PersonalInfoUI.class);
                        intent.putExtra("key_id", bean.getData().getId());
                        messageId = R.string.a09;
                        break;
                    case "web":
                        intent.setClass(context, WebActivity.class);
                        intent.putExtra("url", bean.getData().getUrl());
                        messageId = R.string.a0_;
                        break;
                    case "system":
                        intent.setClass(context, InteractiveMessageActivity.class);
                        intent.putExtra("selectPage", 1);
                        messageId = R.string.a08;
                        break;
                    // The call screen receives the raw JSON content and the notification time, not
                    // fields taken from the parsed bean.
                    case "call/dial":
                        intent.setClass(context, CallDialPreActivity.class);
                        intent.putExtra("callDialBeanTime", notification.getTime());
                        intent.putExtra("callDialBean", notification.getContent());
                        messageId = R.string.a07;
                        break;
                }
            }
            //创建一个NotificationManager的引用
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //定义Notification的各种属性
            PendingIntent pendingIntent;
            // From API 31 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // added there. Because the request code is always 1, FLAG_UPDATE_CURRENT makes each
            // new notice overwrite the extras of the previous PendingIntent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            // Sound URI built from this app's package name and a fixed numeric path; only the
            // pre-26 branch below attaches it.
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131820550");
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            Notification notification1;
            // Before API 26 there are no channels, so sound and timestamp go on the notification
            // itself. From 26 the builder posts to the "high_system" channel, whose settings
            // decide sound and importance, and that channel must already exist for the notice to
            // appear.
            if (Build.VERSION.SDK_INT < 26) {
                notification1 = new Notification.Builder(context)
                        .setAutoCancel(true)
                        .setContentTitle(ResourceUtils.getString(context, messageId))
                        .setContentText(notification.getApnsText())
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.er)
                        .setWhen(System.currentTimeMillis())
                        .setSound(uri, audioAttributes)
                        .build();
            } else {

                notification1 = new androidx.core.app.NotificationCompat.Builder(context, "high_system")
                        .setAutoCancel(true)
                        .setSmallIcon(R.mipmap.er)
                        .setContentTitle(ResourceUtils.getString(context, messageId))
                        .setContentIntent(pendingIntent)
                        .setContentText(notification.getApnsText())
                        .build();
            }

            //发起通知
            notificationManager.notify(12234, notification1);

        } catch (Exception e) {


        }
    }

    /**
     * Puts a nested map {message: {notification: {image: imageUrl}}} under "fcmFieldV1", replacing
     * any earlier value for that key. Collections.singletonMap results cannot be modified, so
     * adding fields later means building new maps.
     */
    public static void addFcmImage(HashMap<String, Object> params, String imageUrl) {
        params.put("fcmFieldV1",
                Collections.singletonMap("message",
                        Collections.singletonMap("notification", Collections.singletonMap("image", imageUrl))));
    }


}
