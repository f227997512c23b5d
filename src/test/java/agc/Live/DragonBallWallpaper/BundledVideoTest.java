/*
 * Drives the bundled-clip path end to end under Robolectric. It clicks home's sound and scale
 * buttons, opens the default-video grid, taps the third thumbnail and then checks the wallpaper
 * engine. The tap is synthesised as down and up events on the RecyclerView, so it passes through
 * the item-touch listener. The MediaPlayer shadow, given a registered 3-second clip, shows which
 * source, volume and scaling the engine applied.
 */
package agc.Live.DragonBallWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import agc.Live.DragonBallWallpaper.service.VideoWallPaperService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 8 and 11: the bundled-video grid, and the wallpaper playing the chosen clip. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ScalingShadow.class)
public class BundledVideoTest {
    @Rule
    public Host.Links links = new Host.Links();

    @Test
    public void tapOnAThumbSavesItsClipAndTheWallpaperPlaysItWithTheSavedSettings() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.img_sound).performClick();
        home.findViewById(R.id.img_scale).performClick();
        home.findViewById(R.id.img_select_vidoe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_default).performClick();
        Intent grid = shadowOf(home).getNextStartedActivity();
        DefaultVideoActivity activity = Robolectric.buildActivity(DefaultVideoActivity.class, grid).setup().get();

        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.backgroundRecyclerView);
        assertEquals(10, recycler.getAdapter().getItemCount());
        // Robolectric does not lay views out by itself, so the recycler is measured and laid out
        // at 480x1600 to give the third item real bounds to tap.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        View third = recycler.getLayoutManager().findViewByPosition(2);
        // A point ten pixels inside the item's top-left corner lands on the child at position 2.
        tap(recycler, third.getLeft() + 10, third.getTop() + 10);

        // Position 2 maps to the third bundled clip, saved as its raw resource id in string form,
        // which is the digits-only form the service checks for.
        assertEquals(String.valueOf(R.raw.video_3), activity.getSharedPreferences(AppConstant.MyPREFERENCES, 0)
                .getString(AppConstant.SELECTED_VIDEO_PATH, null));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(activity, VideoWallPaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // Registered under the same android.resource URI that the service builds, so prepare() on
        // the shadow finds a 3000 ms clip.
        DataSource clip = DataSource.toDataSource(activity, Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.video_3));
        ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(3000, 0));
        WallpaperService.Engine engine = Host.wallpaperEngine();
        MediaPlayer player = Host.player(engine);
        Host.ScalingShadow shadow = Shadow.extract(player);
        assertEquals(clip, shadow.getDataSource());
        // A left volume of zero and the cropping mode show that the sound and scale clicks on home
        // were saved and then read by the engine.
        assertEquals(0f, shadow.getLeftVolume(), 0f);
        assertEquals(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING, shadow.scalingMode);

        // Visibility drives play and pause directly, and destroying the surface must release the
        // player and set it to null.
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());
        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertEquals(null, Host.player(engine));
    }

    /**
     * Down, then up 50 ms later at the same point, which is short enough to be a tap rather than a
     * long press.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
