/*
 * Covers the gallery branch. Picking a video from home opens the crop screen, which either passes
 * the original on or crops it through the name screen and ffmpeg; the trimmer then saves a range
 * that the wallpaper engine plays. mediaFile adds a media-store row and returns the path the row
 * reports, so home can resolve the picked URI to a file. cropScreen gives that path a frame and
 * follows the pick to CropActivity. The crop step ends off the main thread and is checked by an
 * external ffprobe process, so the test waits with waitUntil.
 */
package agc.Live.DragonBallWallpaper;

import static agc.Live.DragonBallWallpaper.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;

/** Jobs 7, 9, 10 and 11: gallery pick, crop with ffmpeg, trim, and the wallpaper on the file. */
@RunWith(RobolectricTestRunner.class)
public class CropTrimTest {
    @Rule
    public Host.Links links = new Host.Links();
    /**
     * The URI of the latest mediaFile entry, which pick hands back as the gallery's result data.
     */
    Uri picked;

    /** A new entry in the host's media store: its file's path, and its URI in picked. */
    private File mediaFile(String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // The insert followed by a query for DATA gives the path the store assigned, and that
        // path's folder may not exist yet, hence mkdirs.
        picked = Host.context().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = Host.context().getContentResolver().query(picked, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        file.getParentFile().mkdirs();
        return file;
    }

    /** Home's gallery button, and the gallery answering with the given data. */
    private HomeActivity pick(Intent data) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.img_select_vidoe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_gallery).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("video/*", gallery.getType());
        // receiveResult delivers RESULT_OK with this data to home, as if the gallery had answered.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, data);
        return home;
    }

    private CropActivity cropScreen(File video) throws Exception {
        // A 320x240 bitmap is registered at 5,000,000 microseconds, so a retriever asking this
        // path for a frame gets an image.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 5000000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        Intent crop = shadowOf(pick(new Intent().setData(picked))).getNextStartedActivity();
        assertEquals(video.getPath(), crop.getStringExtra("videopath"));
        return Robolectric.buildActivity(CropActivity.class, crop).setup().get();
    }

    @Test
    public void galleryMistakesGiveTheirToasts() {
        // Null data is the case of a gallery returning nothing.
        pick(null);
        assertEquals("Sorry No Video Selected", ShadowToast.getTextOfLatestToast());

        String unreadable = mediaFile("broken.mp4").getPath();
        // The retriever throws for this path, so home rejects the pick and starts nothing.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(unreadable), new IllegalArgumentException());
        HomeActivity home = pick(new Intent().setData(picked));
        assertEquals("Sorry Video is Not Selected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void noCropTrimsTheOriginalAndBackOnlyCloses() throws Exception {
        File video = Host.clip(mediaFile("original.mp4"), 320, 240, 6);
        CropActivity crop = cropScreen(video);
        // Back finishes the crop screen without a next activity, so a second crop screen is built
        // for the no-crop case.
        crop.findViewById(R.id.img_back).performClick();
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());

        crop = cropScreen(video);
        // No crop hands the original path, unchanged, to VideoTrimActivity.
        crop.findViewById(R.id.img_nocrop).performClick();
        Intent trim = shadowOf(crop).getNextStartedActivity();
        assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(video.getPath(), trim.getStringExtra("videopath"));
    }

    @Test
    public void cropNamedByTheUserIsWrittenByFfmpegThenTrimmedAndPlayed() throws Exception {
        File video = Host.clip(mediaFile("picked.mp4"), 320, 240, 6);
        CropActivity crop = cropScreen(video);
        crop.findViewById(R.id.img_crop).performClick();
        Intent naming = shadowOf(crop).getNextStartedActivity();
        EnterVideoName name = Robolectric.buildActivity(EnterVideoName.class, naming).setup().get();
        // OK with the field still empty must keep the name screen open.
        name.findViewById(R.id.btn_ok).performClick();
        assertFalse(name.isFinishing());
        ((EditText) name.findViewById(R.id.edt_video_name)).setText("beach");
        name.findViewById(R.id.btn_ok).performClick();
        assertTrue(name.isFinishing());

        // The crop finishes off the main thread, so the test polls until the trimmer has been
        // started.
        waitUntil(() -> shadowOf(crop).peekNextStartedActivity() != null);
        Intent trim = shadowOf(crop).getNextStartedActivity();
        File cropped = new File(HomeActivity.location + "beach.mp4");
        assertEquals(cropped.getPath(), trim.getStringExtra("videopath"));
        int width = CropActivity.croppedImage.getWidth(), height = CropActivity.croppedImage.getHeight();
        // The cropped frame must be 2:3 within 0.02, and ffprobe's "width,height" line must match
        // the bitmap's size.
        assertEquals(2.0 / 3, (double) width / height, 0.02);
        assertEquals(width + "," + height, probeSize(cropped));
        // After a successful crop, no vk.log is left in the output folder.
        assertFalse(new File(HomeActivity.location + "vk.log").exists());

        // Trim: whole seconds of the prepared video, saved in ms for the wallpaper.
        ActivityController<VideoTrimActivity> trimming = Robolectric.buildActivity(VideoTrimActivity.class, trim).setup();
        VideoTrimActivity trimmer = trimming.get();
        // The clip is registered at 6400 ms, which the end label shows as 00:00:06.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cropped.getPath()), new ShadowMediaPlayer.MediaInfo(6400, 0));
        MediaPlayer prepared = new MediaPlayer();
        prepared.setDataSource(cropped.getPath());
        prepared.prepare();
        // The VideoView's prepared callback is fired by hand with this player.
        shadowOf((VideoView) trimmer.findViewById(R.id.videoView)).getOnPreparedListener().onPrepared(prepared);
        assertEquals("00:00:06", ((TextView) trimmer.findViewById(R.id.txtRight)).getText().toString());
        RangeSeekBar<Integer> range = (RangeSeekBar<Integer>) trimmer.findViewById(R.id.rangeSeekBar);
        // A selection of 2 to 4 seconds must be saved as 2000 and 4000 ms, the units that the
        // service's start and end use.
        range.setSelectedMinValue(2);
        range.setSelectedMaxValue(4);
        trimmer.findViewById(R.id.bt_crop).performClick();
        Intent preview = shadowOf(trimmer).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertTrue(trimmer.isFinishing());
        SharedPreferences preferences = trimmer.getSharedPreferences(AppConstant.MyPREFERENCES, 0);
        assertEquals(cropped.getPath(), preferences.getString(AppConstant.SELECTED_VIDEO_PATH, null));
        assertEquals(2000, preferences.getInt("start", 0));
        assertEquals(4000, preferences.getInt("end", 0));
        // Once closed, the trimmer no longer moves its video back to the range's start.
        trimming.pause().stop().destroy();
        VideoView view = trimmer.findViewById(R.id.videoView);
        view.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(5000, view.getCurrentPosition());

        // The wallpaper plays the range: with repeat it goes back to the start at the end...
        preferences.edit().putBoolean(AppConstant.IS_REPEAT, true).commit();
        // commit() has already written repeat on, so the engine built now reads it.
        WallpaperService.Engine engine = Host.wallpaperEngine();
        MediaPlayer player = Host.player(engine);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(cropped.getPath()), shadowOf(player).getDataSource());
        // During surface creation the engine seeked to the saved start, 2000 ms.
        assertEquals(2000, player.getCurrentPosition());
        engine.onVisibilityChanged(true);
        // Over 2.5 s, the first poll sees 3000 and the second sees 4000, which seeks back to 2000.
        // That leaves about 2500, below 3000 and still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 3000);

        // ...and without it, it stops there.
        preferences.edit().putBoolean(AppConstant.IS_REPEAT, false).commit();
        // Destroying and recreating the surface makes the engine reread the preferences, now with
        // repeat off, and build a new player.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        player = Host.player(engine);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // On the same timeline, ReachedEnd pauses at 4000, so the player is stopped at or past the
        // end.
        assertFalse(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 4000);
    }

    /**
     * Runs ffprobe from the host's PATH and returns the first line of its output, the video
     * stream's "width,height".
     */
    private static String probeSize(File video) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v",
                "-show_entries", "stream=width,height", "-of", "csv=p=0", video.getPath()).start();
        return new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
    }
}
