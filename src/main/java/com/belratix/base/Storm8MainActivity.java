/*
 * Shows the game's web pages in one WebView. onCreate builds the tab bar from getTabButtons, sends
 * a C2DM registration request, starts the splash screen and then loads the home page. Every page
 * load goes through loadPage, which signs the path and adds the client version and the stored push
 * registration id. A WebViewClient sets the content background from the URL path as each page
 * starts, and page scripts reach playSound through the object named game.
 */
package com.belratix.base;

import java.math.BigInteger;
import java.security.*;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.*;
import android.webkit.*;
import android.widget.*;

/** Shows the game host's pages in a WebView. */
public abstract class Storm8MainActivity extends Activity {
    /** The digits that end the package name, else 0. */
    protected int packageNumber;
    private WebView webView;

    /**
     * One tab: image is a drawable id, label is the text shown, and page is the path handed to
     * loadPage when the tab is tapped.
     */
    public static class TabButtonInfo {
        final int image;
        final String label, page;

        public TabButtonInfo(int image, String label, String page) {
            this.image = image;
            this.label = label;
            this.page = page;
        }
    }

    public abstract String getAppName();
    public abstract boolean isQA();
    public abstract String getHostPrefix();
    public abstract String getClientVersion();
    public abstract String getPfSecret();
    public abstract int getMainLayout();
    public abstract int getContentId();
    public abstract int getWebViewId();
    public abstract int getMenuId();
    public abstract int getBankBg();
    public abstract int getDefaultBg();
    public abstract int getEquipmentBg();
    public abstract int getFightBg();
    public abstract int getHospitalBg();
    public abstract int getMissionsBg();
    public abstract int getSoundResource(String sound);
    public abstract int getTabBarId();
    public abstract int getTabButtonLayout();
    public abstract int getTabButtonBgId();
    public abstract int getTabButtonImageId();
    public abstract int getTabButtonLabelId();
    public abstract TabButtonInfo[] getTabButtons();
    public abstract String getC2DMSenderId();
    public abstract String getAdMobId();
    public abstract Intent getSplashIntent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The greedy pattern strips everything up to the last non-digit, so
        // com.belratix.kingdoms12 leaves 12; a name ending in a letter leaves an empty string, so
        // the number is 0.
        String digits = getPackageName().replaceAll(".*\\D", "");
        packageNumber = digits.length() == 0 ? 0 : Integer.parseInt(digits);
        setTitle(getAppName());
        setContentView(getMainLayout());
        // This view is used by loadPage, so loadPage must not be called before onCreate has set
        // it.
        webView = findViewById(getWebViewId());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "game");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                findViewById(getContentId()).setBackgroundResource(getPageBg(Uri.parse(url).getPath()));
            }
        });
        ViewGroup tabBar = findViewById(getTabBarId());
        for (TabButtonInfo button : getTabButtons()) {
            View tab = getLayoutInflater().inflate(getTabButtonLayout(), tabBar, false);
            ((ImageView) tab.findViewById(getTabButtonImageId())).setImageResource(button.image);
            ((TextView) tab.findViewById(getTabButtonLabelId())).setText(button.label);
            // Loads the page, then marks only this tab's background view selected by comparing
            // each child with tab, which also clears the previous choice.
            tab.setOnClickListener(v -> {
                loadPage(button.page);
                for (int i = 0; i < tabBar.getChildCount(); i++) {
                    View other = tabBar.getChildAt(i);
                    other.findViewById(getTabButtonBgId()).setSelected(other == tab);
                }
            });
            tabBar.addView(tab);
        }
        startService(new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gsf")
                .putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0)).putExtra("sender", getC2DMSenderId()));
        // Until a registration broadcast stores an id, the preference read in loadPage is empty,
        // so this first load sends c2dm= with no value.
        startActivity(getSplashIntent());
        loadPage("/home.php");
    }

    /**
     * Substrings are checked in a fixed order and the first match wins: /fight.php gives
     * getFightBg, and a path containing both bank and fight gives getBankBg.
     */
    private int getPageBg(String path) {
        if (path.contains("bank")) return getBankBg();
        if (path.contains("equipment")) return getEquipmentBg();
        if (path.contains("fight")) return getFightBg();
        if (path.contains("hospital")) return getHospitalBg();
        if (path.contains("missions")) return getMissionsBg();
        return getDefaultBg();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMenuId(), menu);
        return true;
    }

    public boolean loadPage(String path) {
        String c2dm = PreferenceManager.getDefaultSharedPreferences(this).getString("registration_id", "");
        try {
            // The signature covers only the path plus the secret, not the query. BigInteger with
            // signum 1 reads the digest as positive, and %032x pads the result to 32 hex digits so
            // leading zero bytes are kept.
            byte[] sig = MessageDigest.getInstance("MD5").digest((path + getPfSecret()).getBytes());
            webView.loadUrl("http://" + getHostPrefix() + path + "?version=" + getClientVersion()
                    + "&c2dm=" + c2dm + "&sig=" + String.format("%032x", new BigInteger(1, sig)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        // Always true, so a caller can return the result directly as a handled flag.
        return true;
    }

    @JavascriptInterface
    public void playSound(String name) {
        // Page script calls this on a WebView background thread. An id of 0 means no sound for
        // that name, so nothing plays; each player releases itself when playback completes.
        int id = getSoundResource(name);
        if (id != 0) {
            MediaPlayer player = MediaPlayer.create(this, id);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
