/*
 * Covers the splash screen's timed hand-over to home, the three home toggles saved in
 * SharedPreferences, and the labels' typeface. Robolectric's main looper is paused, so the splash
 * tests advance time with idleFor and check when, and whether, HomeActivity is started; the
 * interstitial here never loads and reports a failure, so only the timed paths run. The toggle
 * test clicks repeat, sound and scale, reads the saved flags, then builds a second HomeActivity to
 * show the icons are restored from the saved values.
 */
package agc.Live.DragonBallWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import agc.Live.DragonBallWallpaper.util.CustomTextview;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Jobs 1, 2 and 15: the splash opens home; the toggles; labels in the asset font. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public Host.Links links = new Host.Links();

    @Test
    public void splashOpensHomeOnceThreeSecondsAfterTheAdFails() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // At 2.9 s nothing may be started: the ad failure is posted at once, and home is expected
        // only 3 s after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another 0.2 s passes the 3 s mark, so home must now be started and the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The 15 s fallback finds home already opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Idling past the later fallback timer must not open home a second time.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavingTheSplashEarlyOpensNothingLater() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed before any timer fires, then the full lifecycle runs to destroy; 16 s of
        // idling covers both the 3 s and 15 s timers, and neither may start an activity.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void togglesFlipTheirSavedValueAndIconAndAreRestored() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        SharedPreferences preferences = home.getSharedPreferences(AppConstant.MyPREFERENCES, 0);
        // With no saved value, repeat is expected to show its off icon.
        assertIcon(R.drawable.repeat_video_off, home, R.id.img_repeat);

        home.findViewById(R.id.img_repeat).performClick();
        home.findViewById(R.id.img_sound).performClick();
        home.findViewById(R.id.img_scale).performClick();
        // Each click must store true for its flag; reading with false as the default makes a
        // missing key fail too.
        assertTrue(preferences.getBoolean(AppConstant.IS_REPEAT, false));
        assertTrue(preferences.getBoolean(AppConstant.IS_MUTE, false));
        assertTrue(preferences.getBoolean(AppConstant.IS_SCALE, false));
        assertIcon(R.drawable.repeat_video_on, home, R.id.img_repeat);

        home.findViewById(R.id.img_repeat).performClick();
        // A second click flips repeat back; true as the default makes a missing key fail.
        assertFalse(preferences.getBoolean(AppConstant.IS_REPEAT, true));
        assertIcon(R.drawable.repeat_video_off, home, R.id.img_repeat);

        // A new activity has only the saved preferences to go on, so its icons must show repeat
        // off and mute and scale still set.
        HomeActivity again = Robolectric.setupActivity(HomeActivity.class);
        assertIcon(R.drawable.repeat_video_off, again, R.id.img_repeat);
        assertIcon(R.drawable.sound_on, again, R.id.img_sound);
        assertIcon(R.drawable.scale_video_on, again, R.id.img_scale);
    }

    @Test
    public void labelsUseTheAssetFontInBold() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The label is the CustomTextview sibling of the repeat icon.
        TextView label = findLabel((android.view.ViewGroup) home.findViewById(R.id.img_repeat).getParent());
        assertEquals(Typeface.BOLD, label.getTypeface().getStyle());
        // Bold style that is not the platform's default bold face shows the typeface was loaded
        // from the asset font.
        assertNotEquals(Typeface.DEFAULT_BOLD, label.getTypeface());
    }

    /**
     * Returns the first CustomTextview child of the group, or null if there is none, which then
     * makes the caller throw.
     */
    private static TextView findLabel(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i) instanceof CustomTextview)
                return (TextView) group.getChildAt(i);
        return null;
    }

    private static void assertIcon(int drawable, HomeActivity home, int id) {
        // Compares the resource id the shown drawable was created from, as recorded by
        // Robolectric's drawable shadow.
        assertEquals(drawable, shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId());
    }
}
