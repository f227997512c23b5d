/*
 * Plays a chosen video in a loop over a start and end range that the user picks with a two-thumb
 * seek bar, then saves that video and range and opens the system live-wallpaper picker. Once the
 * player is prepared, the bar's range is set in whole seconds. A once-a-second runnable on handler
 * keeps playback inside that range. The save button writes the path and the range, in
 * milliseconds, to the shared preferences file before the picker opens, and the screen then
 * finishes.
 */
package agc.Live.DragonBallWallpaper;

import agc.Live.DragonBallWallpaper.service.VideoWallPaperService;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class VideoTrimActivity extends Activity {

    VideoView videoView;
    TextView txtLeft, txtRight;
    RangeSeekBar rangeSeekBar;
    /**
     * Length in whole seconds; the division drops any fraction, so a 95,500 ms video gives 95.
     */
    int duration;
    Runnable runnable;
    Handler handler = new Handler();
    String videoPath, outputPath;
    String current_starttime, current_endtime, change_starttime, change_endtime;
    ImageView bt_crop;
    SharedPreferences sharedPreferences;
    AdView admob_banner_view_bottom;
    AdRequest banner_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_video_trim);

            LoadAd();

            sharedPreferences = getSharedPreferences(AppConstant.MyPREFERENCES, Context.MODE_PRIVATE);

            videoView = (VideoView) findViewById(R.id.videoView);
            txtLeft = (TextView) findViewById(R.id.txtLeft);
            txtRight = (TextView) findViewById(R.id.txtRight);
            rangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeSeekBar);

            videoPath = getIntent().getStringExtra("videopath");
            videoView.setVideoPath(videoPath);
            videoView.start();
            // All range setup waits for onPrepared, because the duration is not known before the
            // player has loaded the file.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    duration = mp.getDuration() / 1000;

                    current_starttime = "00:00:00";
                    current_endtime = getTime(duration);
                    change_starttime = current_starttime;
                    change_endtime = current_endtime;

                    txtLeft.setText(current_starttime);
                    txtRight.setText(current_endtime);
                    // Both thumbs start at the ends, so by default the whole video, 0 to duration
                    // seconds, is selected.
                    rangeSeekBar.setRangeValues(0, duration);
                    rangeSeekBar.setSelectedMinValue(0);
                    rangeSeekBar.setSelectedMaxValue(duration);
                    rangeSeekBar.setEnabled(true);

                    // seek to the new start and show the selected range as times
                    rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                            // The bar was given int values, so its min and max come back as
                            // Integer. Seconds are multiplied by 1000 because seekTo takes
                            // milliseconds.
                            videoView.seekTo((Integer) minValue * 1000);
                            change_starttime = getTime((Integer) bar.getSelectedMinValue());
                            change_endtime = getTime((Integer) bar.getSelectedMaxValue());
                            txtLeft.setText(change_starttime);
                            txtRight.setText(change_endtime);
                        }
                    });

                    // Assigning the field inside the call lets run() repost this same Runnable by
                    // name, which gives one check every second.
                    handler.postDelayed(runnable = new Runnable() {
                        @Override
                        public void run() {
                            //once playback passes the selected end, jump back to the selected start
                            if (videoView.getCurrentPosition() >= rangeSeekBar.getSelectedMaxValue().intValue() * 1000)
                                videoView.seekTo(rangeSeekBar.getSelectedMinValue().intValue() * 1000);
                            handler.postDelayed(runnable, 1000);
                        }
                    }, 1000);
                }
            });

            bt_crop = (ImageView) findViewById(R.id.bt_crop);
            bt_crop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(AppConstant.SELECTED_VIDEO_PATH, videoPath);
                    // Start and end are saved in milliseconds, so a range of 5 to 20 seconds is
                    // stored as 5000 and 20000.
                    editor.putInt("start", rangeSeekBar.getSelectedMinValue().intValue() * 1000);
                    editor.putInt("end", rangeSeekBar.getSelectedMaxValue().intValue() * 1000);
                    editor.apply();

                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(VideoTrimActivity.this, VideoWallPaperService.class));
                    startActivity(intent);
                    VideoTrimActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the once-a-second range check, which would otherwise go on after the screen closes.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Loads only the bottom banner; this screen has no interstitial.
     */
    private void LoadAd() {
        admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom);
        banner_adRequest = new AdRequest.Builder().build();
        admob_banner_view_bottom.loadAd(banner_adRequest);
    }

    //function to get selected seekbar time
    private String getTime(int seconds) {
        // Splits whole seconds into hours, minutes and seconds, each padded to two digits: 3725
        // gives 1 hour with 125 left, then 2 minutes and 5 seconds, shown as 01:02:05.
        int hr = seconds / 3600;
        int rem = seconds % 3600;
        int mn = rem / 60;
        int sec = rem % 60;
        return String.format("%02d", hr) + ":" + String.format("%02d", mn) + ":" + String.format("%02d", sec);
    }
}
