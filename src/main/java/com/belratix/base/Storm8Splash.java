/*
 * Shows the splash layout, then finishes itself after two seconds, which returns to the activity
 * that started it.
 */
package com.belratix.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** Shows the game's splash layout, then closes itself after a short pause. */
public abstract class Storm8Splash extends Activity {
    public abstract int getSplashLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getSplashLayoutId());
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 2000);
    }
}
