/*
 * Checks HomeActivity's Back and the exit list it opens. With no active network, Back only shows a
 * toast and needs a second press within two seconds. With a network, one press finishes home and
 * starts ExitListActivity. The test then checks the list's entries, the store link of a tapped
 * row, and the no and yes buttons.
 */
package agc.Live.DragonBallWallpaper;

import static agc.Live.DragonBallWallpaper.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import agc.Live.DragonBallWallpaper.exit.ExitListActivity;
import agc.Live.DragonBallWallpaper.exit.HomeStaticClass;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 12 and 13: Back on home, and the exit list. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Rule
    public Host.Links links = new Host.Links();

    @Test
    public void backOfflineNeedsASecondPressWithinTwoSeconds() {
        ConnectivityManager connectivity = (ConnectivityManager) Host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes home treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // 2.1 s of looper time passes the two-second window, so the next press only shows the
        // toast again and the press after it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOnlineShowsTheExitListOfServedApps() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitListActivity.class.getName(), exit.getComponent().getClassName());

        ExitListActivity list = Robolectric.buildActivity(ExitListActivity.class, exit).setup().get();
        ListView apps = (ListView) list.findViewById(R.id.exit_list);
        // The list is filled by a background task, so the test polls until four entries are shown.
        waitUntil(() -> apps.getAdapter().getCount() == 4);
        assertEquals("Photo Frames", ((HomeStaticClass) apps.getAdapter().getItem(0)).app_name);
        assertEquals("Color Notes", ((HomeStaticClass) apps.getAdapter().getItem(1)).app_name);
        assertEquals("Daily Quotes", ((HomeStaticClass) apps.getAdapter().getItem(2)).app_name);

        // Index 2 is Daily Quotes, and the market: form is expected because the first
        // startActivity does not throw here.
        shadowOf(apps).performItemClick(2);
        assertEquals("market://details?id=com.example.common.app3", shadowOf(list).getNextStartedActivity().getDataString());

        list.findViewById(R.id.exit_btn_no).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());

        // A fresh list is built because the first one has finished, and yes must finish it without
        // starting anything.
        list = Robolectric.buildActivity(ExitListActivity.class, exit).setup().get();
        list.findViewById(R.id.exit_btn_yes).performClick();
        assertTrue(list.isFinishing());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }
}
