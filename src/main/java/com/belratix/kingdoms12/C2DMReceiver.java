/*
 * Sets up push notifications: a static block fills the shared notification settings, and the
 * constructor hands the sender id to the base receiver.
 */
package com.belratix.kingdoms12;

import com.google.android.c2dm.C2DMBaseReceiver;

public class C2DMReceiver extends C2DMBaseReceiver {
    public final static String C2DM_SENDER = "push-sender@mail.example";
    static {
        c2dmNotification.toastLayout = R.layout.notification_toast;
        c2dmNotification.toastTextId = R.id.text;
        c2dmNotification.iconDrawable = R.drawable.icon;
        c2dmNotification.mainClass = Main.class;
        c2dmNotification.appName = Main.APP_NAME;
    }
    
    public C2DMReceiver() {
        super(C2DM_SENDER);
    }
}
