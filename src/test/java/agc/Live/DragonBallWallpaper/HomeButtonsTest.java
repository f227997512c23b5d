/*
 * Drives the home screen's rate and privacy buttons and the static share, more-apps, open-link and
 * date helpers of WorldGlobleClass under Robolectric. Each is checked through the intents the
 * activity records and the dialog ShadowDialog last showed. Each test builds its own HomeActivity,
 * and the Links rule runs a loopback page server around it. Started intents are taken from a queue
 * one at a time, so each getNextStartedActivity call consumes one, and a null read proves nothing
 * further was started.
 */
package agc.Live.DragonBallWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import agc.Live.DragonBallWallpaper.exit.AdsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

/** Jobs 5, 6 and 14: rate dialog, privacy policy screen, and WorldGlobleClass's helpers. */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {
    @Rule
    public Host.Links links = new Host.Links();
    /**
     * Expected store URL: AdsHelper's store prefix followed by this app's package name; the shared
     * text below must end with the same string.
     */
    static final String STORE_PAGE = AdsHelper.rate_url + "agc.Live.DragonBallWallpaper";

    @Test
    public void rateNowOpensThisAppsStorePageAndNoThanksOnlyCloses() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.img_rate).performClick();
        // getLatestDialog returns the most recently shown dialog, so it is read right after the
        // click that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rate This App", ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertFalse(dialog.isShowing());
        // Reading the queue here also consumes this intent, so the later null check sees only what
        // the no button started.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());

        home.findViewById(R.id.img_rate).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void privacyOpensThePolicyScreenAndBackClosesIt() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.img_privacy).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The started intent is only recorded, not run, so the policy activity is built from it by
        // hand.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        // The policy text is expected in the first child of a ScrollView that is itself the
        // content root's first child; another layout makes these casts fail.
        ScrollView scroll = (ScrollView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) scroll.getChildAt(0)).getText().toString());
        policy.onBackPressed();
        // isFinishing being true shows that back finished the activity.
        assertTrue(policy.isFinishing());
    }

    @Test
    public void helpersShareAndOpenLinksAndGiveAgreeingDates() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        WorldGlobleClass.ShareApp(home);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // ShareApp is expected to start a chooser, whose EXTRA_INTENT extra holds the send intent
        // carrying the text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Video Live Wallpaper :\n" + STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        WorldGlobleClass.MoreApps(home);
        assertEquals(AdsHelper.more_url, shadowOf(home).getNextStartedActivity().getDataString());
        // Trailing spaces in the link must be trimmed before it becomes the intent's data.
        WorldGlobleClass.GoToApp(home, "https://apps.example/page  ");
        assertEquals("https://apps.example/page", shadowOf(home).getNextStartedActivity().getDataString());
        WorldGlobleClass.GoToApp(home, null);
        // A null link must start nothing rather than throw.
        assertNull(shadowOf(home).getNextStartedActivity());

        // GetCurrentDateTime also stores its result and date parts in static fields: the date-time
        // must begin with the dd-MM-yyyy date and a space, and current_date_for_live must be that
        // same day written as yyyyMMdd.
        String now = WorldGlobleClass.GetCurrentDateTime();
        assertEquals(now, WorldGlobleClass.current_date_time);
        assertTrue(now.startsWith(WorldGlobleClass.current_date + " "));
        assertEquals(WorldGlobleClass.current_date_for_live,
                new SimpleDateFormat("yyyyMMdd").format(new SimpleDateFormat("dd-MM-yyyy").parse(WorldGlobleClass.current_date)));
    }
}
