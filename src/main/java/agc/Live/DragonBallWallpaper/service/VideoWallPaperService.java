/*
 * Each engine builds a MediaPlayer from the app's shared preferences when its surface appears and
 * releases it when the surface goes. onVisibilityChanged starts playback plus a one-second polling
 * runnable while the wallpaper is shown, and pauses while it is hidden. The runnable and the
 * completion listener both lead to ReachedEnd, which either loops the range or stops. The player,
 * range and repeat flag belong to the engine and are replaced on every new surface.
 */
package agc.Live.DragonBallWallpaper.service;

import agc.Live.DragonBallWallpaper.AppConstant;
import agc.Live.DragonBallWallpaper.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

/**
 * Plays the chosen video on the wallpaper's surface. SELECTED_VIDEO_PATH holds either a raw
 * resource id (DefaultVideoActivity) or a file path with a trimmed range (VideoTrimActivity).
 */
public class VideoWallPaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        MediaPlayer mediaPlayer;
        /**
         * The trimmed range in milliseconds. end counts only when it is past start.
         */
        int start, end;
        boolean is_repeat;
        /**
         * Bound to the looper of the thread that creates the engine; the runnable reposts itself
         * here.
         */
        final Handler handler = new Handler();
        // Once a second, as VideoTrimActivity's preview does, the range's end is checked.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With end 0, as for bundled clips, only completion ends playback. With start 2000
                // and end 4000, playback stops once the position reaches 4000, up to a second
                // late.
                if (end > start && mediaPlayer.getCurrentPosition() >= end)
                    ReachedEnd();
                // Reschedules itself one second ahead; onVisibilityChanged and onSurfaceDestroyed
                // remove it.
                handler.postDelayed(runnable, 1000);
            }
        };

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Settings are read afresh each time, so changes made in the app apply on the next
            // surface.
            SharedPreferences sharedPreferences = getSharedPreferences(AppConstant.MyPREFERENCES, Context.MODE_PRIVATE);
            // The default is the first bundled clip's resource id as a string, so with nothing
            // saved the digits branch below plays it.
            String videoPath = sharedPreferences.getString(AppConstant.SELECTED_VIDEO_PATH, String.valueOf(R.raw.video_1));
            is_repeat = sharedPreferences.getBoolean(AppConstant.IS_REPEAT, false);
            // Reset here so that a bundled clip following a trimmed file does not inherit the old
            // range.
            start = 0;
            end = 0;
            try {
                mediaPlayer = new MediaPlayer();
                // A digits-only value is a raw resource id, played through an android.resource
                // URI. Anything else is a file path, and only in that case is the saved range
                // read.
                if (TextUtils.isDigitsOnly(videoPath)) {
                    mediaPlayer.setDataSource(VideoWallPaperService.this, Uri.parse("android.resource://" + getPackageName() + "/" + videoPath));
                } else {
                    mediaPlayer.setDataSource(videoPath);
                    start = sharedPreferences.getInt("start", 0);
                    end = sharedPreferences.getInt("end", 0);
                }
                mediaPlayer.setSurface(holder.getSurface());
                if (sharedPreferences.getBoolean(AppConstant.IS_MUTE, false))
                    mediaPlayer.setVolume(0, 0);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ReachedEnd();
                    }
                });
                // prepare() blocks until the player is ready, so the scaling mode and the seek to
                // start act on a prepared player.
                mediaPlayer.prepare();
                mediaPlayer.setVideoScalingMode(sharedPreferences.getBoolean(AppConstant.IS_SCALE, false)
                        ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                        : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                mediaPlayer.seekTo(start);
                // Applies the current visibility now, so playback and polling start at once if the
                // wallpaper is already shown.
                onVisibilityChanged(isVisible());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * With repeat the range plays again from its start; without it playback stops.
         */
        void ReachedEnd() {
            if (is_repeat) {
                mediaPlayer.seekTo(start);
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
                handler.removeCallbacks(runnable);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Before a surface exists, and after release, visibility changes are ignored.
            if (mediaPlayer == null)
                return;
            // Removed first so that repeated visible calls never queue two pollers.
            handler.removeCallbacks(runnable);
            if (visible) {
                mediaPlayer.start();
                handler.postDelayed(runnable, 1000);
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            handler.removeCallbacks(runnable);
            if (mediaPlayer != null) {
                // Setting the field to null makes later visibility calls return early instead of
                // touching a released player.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
