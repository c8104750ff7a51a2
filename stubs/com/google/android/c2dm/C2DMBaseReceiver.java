/*
 * Stores a registration broadcast's id under registration_id in the default preferences; a message
 * broadcast shows a toast and a notification built from the static c2dmNotification settings.
 */
package com.google.android.c2dm;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

/** Stand-in for the C2DM library's base receiver, which no registry serves. */
public abstract class C2DMBaseReceiver extends BroadcastReceiver {
    public static class C2DMNotification {
        public int toastLayout, toastTextId, iconDrawable;
        public Class<?> mainClass;
        public String appName;
    }

    protected static final C2DMNotification c2dmNotification = new C2DMNotification();
    protected final String senderId;

    public C2DMBaseReceiver(String senderId) {
        this.senderId = senderId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("registration_id", intent.getStringExtra("registration_id")).apply();
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            String message = intent.getStringExtra("message");
            View view = LayoutInflater.from(context).inflate(c2dmNotification.toastLayout, null);
            ((TextView) view.findViewById(c2dmNotification.toastTextId)).setText(message);
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.show();
            Intent open = new Intent(context, c2dmNotification.mainClass);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0,
                    new Notification.Builder(context).setSmallIcon(c2dmNotification.iconDrawable)
                            .setContentTitle(c2dmNotification.appName).setContentText(message)
                            .setContentIntent(PendingIntent.getActivity(context, 0, open, 0)).build());
        }
    }
}
