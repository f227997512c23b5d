/*
 * Checks the home screen's strip of up to four promoted apps and its footer, both filled from link
 * pages served by the Links rule's loopback server. The home helper sets the default time zone,
 * clears AdsHelper.static_dev_link, builds HomeActivity, then pumps the main looper until that
 * link is set again, which the tests treat as the sign that the background page reads are done.
 * The time zone decides which regional page supplies the apps, and the @After method restores the
 * zone so later tests are not shifted. Strip names are compared as sets, so slot order does not
 * matter.
 */
package agc.Live.DragonBallWallpaper;

import static agc.Live.DragonBallWallpaper.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import agc.Live.DragonBallWallpaper.exit.AdsHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

/** Jobs 3 and 4: the promoted-app strip and the footer, from the served link pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeStripTest {
    /**
     * Name views of the four strip slots in slot order; stripNames reads every one.
     */
    static final int[] NAMES = {R.id.homestatic_txt_app_name_1, R.id.homestatic_txt_app_name_2,
            R.id.homestatic_txt_app_name_3, R.id.homestatic_txt_app_name_4};
    /** The common page's apps besides this one, in page order: com.example.common.app1 to app4. */
    static final List<String> COMMON = Arrays.asList("Photo Frames", "Color Notes", "Daily Quotes", "Tiny Piano");
    @Rule
    public Host.Links links = new Host.Links();
    /**
     * Captured when JUnit makes the test instance, before home() changes the zone.
     */
    TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Opens home in the time zone and waits until both lists have been handled. */
    private HomeActivity home(String timeZone) throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone(timeZone));
        // Cleared because the field is static: otherwise the wait below could pass on a value left
        // by an earlier test.
        AdsHelper.static_dev_link = null;
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Pumps the looper in 50 ms steps up to 300 times, then fails with "timed out" if the link
        // is still null.
        waitUntil(() -> AdsHelper.static_dev_link != null);
        return home;
    }

    private static HashSet<String> stripNames(HomeActivity home) {
        HashSet<String> names = new HashSet<>();
        for (int id : NAMES)
            names.add(((TextView) home.findViewById(id)).getText().toString());
        return names;
    }

    @Test
    public void stripShowsFourServedAppsWithoutThisOneAndSlotAsksBeforeTheStore() throws Exception {
        HomeActivity home = home("UTC");
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_static_layout).getVisibility());
        assertEquals(new HashSet<>(COMMON), stripNames(home));

        // Read before the click because the dialog header must repeat this slot's name.
        String name = ((TextView) home.findViewById(R.id.homestatic_txt_app_name_2)).getText().toString();
        home.findViewById(R.id.homestatic_app_layout_2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        dialog.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.homestatic_app_layout_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        // COMMON is in page order, so a name's index plus one gives its package number; for
        // example "Color Notes" sits at index 1, giving app2.
        int number = COMMON.indexOf(name) + 1;
        assertEquals("market://details?id=com.example.common.app" + number, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void timeZoneChoosesThePageAndAListOfThreeHidesOnlyTheFourthSlot() throws Exception {
        HomeActivity europe = home("Europe/Paris");
        // Paris must select the Europe page, whose four apps differ from the common list.
        assertEquals(new HashSet<>(Arrays.asList("Train Times", "Football Live", "Bike Routes", "Museum Guide")), stripNames(europe));

        // India's page is checked before Asia's, and it holds three apps besides this one.
        HomeActivity india = home("Asia/Kolkata");
        assertEquals(View.VISIBLE, india.findViewById(R.id.home_static_layout).getVisibility());
        // Three names plus an empty string: the unused fourth slot's text is expected to stay
        // empty.
        assertEquals(new HashSet<>(Arrays.asList("Cricket Scores", "Festival Wishes", "Rangoli Ideas", "")), stripNames(india));
        // Only the empty slot's layout is GONE; the strip itself stays visible.
        assertEquals(View.GONE, india.findViewById(R.id.homestatic_app_layout_4).getVisibility());
    }

    @Test
    public void footerOpensTheServedDevLink() throws Exception {
        HomeActivity home = home("UTC");
        home.findViewById(R.id.homestatic_footer_layout).performClick();
        // The footer link comes from the served page, where {base} is replaced by the server's
        // address, so it points back at this server's developer.html.
        assertEquals(links.server.base + "developer.html", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
