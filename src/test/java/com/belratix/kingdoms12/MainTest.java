/*
 * Robolectric tests that launch the app's launcher activity through setup() and then check its
 * behaviour. They cover the first signed URL and the splash screen, menu and tab navigation, page
 * backgrounds, sounds played on request from the page, and push registration and messages. Results
 * are read through shadows: the last URL the WebView loaded, started activities and services, the
 * resource each drawable came from, media players, toasts and notifications.
 */
package com.belratix.kingdoms12;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private Main main;
    private WebView webView;

    @Before
    public void startMain() throws Exception {
        // The activity class is resolved from the manifest's launch intent, so the tests fail if
        // the launcher is not Main.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belratix.kingdoms12");
        main = (Main) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        webView = main.findViewById(R.id.webview);
    }

    private String url() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void startLoadsHomePageAndShowsSplash() {
        // c2dm is empty because no registration broadcast has arrived yet; the sig value depends
        // only on the path and Main's secret.
        assertEquals("http://kl.game.example/home.php?version=a1.56&c2dm=&sig=80954c048f56406e369159e875222a97", url());
        // This takes the splash intent started in onCreate, and resolveActivity checks that the
        // manifest maps it to Splash.
        var intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Splash.class.getName(), main.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        assertNotNull(splash.findViewById(R.id.splashscreen));
        // Advancing the main looper by two seconds runs the 2000 ms delayed finish that Splash
        // posted.
        idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuItemsLoadTheirPages() {
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.battle)));
        assertTrue(url().contains("/fight.php?"));
        assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.recruit)));
        // An id outside the menu must give false and load nothing, so the URL still shows
        // recruit's page afterwards.
        assertFalse(main.onOptionsItemSelected(new RoboMenuItem(R.id.tab_bar)));
        assertTrue(url().contains("/group.php?"));
    }

    @Test
    public void tappedTabLoadsItsPageAndIsSelected() {
        ViewGroup bar = main.findViewById(R.id.tab_bar);
        // Index 2 is the third tab. In the label string built below, * marks a tab whose
        // background view is selected, so only Battle should carry it.
        bar.getChildAt(2).performClick();
        assertTrue(url().contains("/fight.php?"));
        String tabs = "";
        for (int i = 0; i < bar.getChildCount(); i++) {
            var tab = bar.getChildAt(i);
            tabs += ((TextView) tab.findViewById(R.id.button_label)).getText() + (tab.findViewById(R.id.button_bg).isSelected() ? "* " : " ");
        }
        assertEquals("Home Quests Battle* Armory Recruit ", tabs);
        ImageView image = bar.getChildAt(2).findViewById(R.id.button_image);
        assertEquals(R.drawable.tab_button_attack, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /**
     * Loads the path and idles the main looper so posted work runs, then returns the resource id
     * the content background was created from.
     */
    private int backgroundOf(String path) {
        main.loadPage(path);
        idleMainLooper();
        return shadowOf(main.findViewById(R.id.content).getBackground()).getCreatedFromResId();
    }

    @Test
    public void backgroundFollowsPage() {
        // Runs the shadow WebView's page-load client callbacks, on which the background checks
        // below depend.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        assertEquals(R.drawable.bg_attack, backgroundOf("/fight.php"));
        assertEquals(R.drawable.bg_bank, backgroundOf("/bank.php"));
        assertEquals(R.drawable.bg_default, backgroundOf("/home.php"));
    }

    @Test
    public void pageAsksForSounds() {
        // Registers a duration of 1000 ms and no preparation delay for sword1's resource URI, so
        // the shadow player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.belratix.kingdoms12/" + R.raw.sword1),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        var players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // This is the same object the page's scripts call as game.
        var game = (Main) shadowOf(webView).getJavascriptInterface("game");
        game.playSound("sword1");
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        game.playSound("no_such_sound");
        // The unknown name creates no second player.
        assertEquals(1, players.size());
    }

    @Test
    public void pushRegistersAndShowsMessages() {
        // The first started service is the C2DM registration request sent in onCreate.
        var register = shadowOf(main).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals(C2DMReceiver.C2DM_SENDER, register.getStringExtra("sender"));
        // The broadcast reaches the receiver only when the looper idles; the receiver stores the
        // id, and the next loadPage puts it into the URL.
        main.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg42"));
        idleMainLooper();
        main.loadPage("/home.php");
        assertTrue(url().contains("&c2dm=reg42&"));
        // A message broadcast must produce a toast with the text and a notification titled with
        // the app name whose tap opens Main.
        main.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Attacked"));
        idleMainLooper();
        assertEquals("Attacked", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        var n = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(Main.APP_NAME + ": Attacked", n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(Main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
