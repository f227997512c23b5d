package agc.Live.DragonBallWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import linkpages.LinkServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Test helpers: waiting for the app's background work, and the wallpaper as the system makes it. */
class Host {

    /** Runs the link-pages stand-in around each test, so that no request leaves this machine. */
    static class Links extends ExternalResource {
        LinkServer server;

        @Override
        protected void before() throws IOException {
            server = new LinkServer();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    /** Writes a real MP4 clip of the given size and length with the machine's ffmpeg. */
    static File clip(File file, int width, int height, int seconds) throws Exception {
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=s=" + width + "x" + height + ":d=" + seconds + ":r=10", "-pix_fmt", "yuv420p", file.getPath())
                .inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    /**
     * Finds the wallpaper service through the manifest, as the system does, makes it and its
     * engine, and creates the engine's surface, which starts the player.
     */
    static WallpaperService.Engine wallpaperEngine() throws Exception {
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context().getPackageName());
        ResolveInfo info = context().getPackageManager().resolveService(intent, PackageManager.GET_META_DATA);
        assertEquals("android.permission.BIND_WALLPAPER", info.serviceInfo.permission);
        assertTrue(info.serviceInfo.metaData.containsKey(WallpaperService.SERVICE_META_DATA));
        Class<? extends WallpaperService> type = Class.forName(info.serviceInfo.name).asSubclass(WallpaperService.class);
        WallpaperService.Engine engine = Robolectric.setupService(type).onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        return engine;
    }

    static MediaPlayer player(WallpaperService.Engine engine) throws Exception {
        Field field = engine.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(engine);
    }

    /** ShadowMediaPlayer, which also keeps the video scaling mode. */
    @Implements(MediaPlayer.class)
    public static class ScalingShadow extends ShadowMediaPlayer {
        int scalingMode;

        @Implementation
        protected void setVideoScalingMode(int mode) {
            scalingMode = mode;
        }
    }
}
