/*
 * Lets the user pick a fixed 4:6 region of a video frame, runs ffmpeg to crop the video to that
 * region, and hands the result to the trim screen. The frame comes from HomeActivity.bmFrame and
 * the source path from the intent. CropVideo stores the crop size and offset in static fields and
 * opens EnterVideoName. The CropingVideo task then reads those fields, together with
 * EnterVideoName.video_name, to build the command. Each way out of the screen goes through
 * BackPressAd, which may first show an interstitial, and then BackScreen, which picks the
 * destination from the IsBack and IsNocrop flags.
 */
package agc.Live.DragonBallWallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.netcompss.loader.LoadJNI;

import java.io.File;

public class CropActivity extends Activity {

    private CropImageView imageView;
    /**
     * videopath is set from the intent in onCreate. CropVideo sets xposition, yposition and
     * croppedImage, and CropingVideo reads them to build the ffmpeg crop filter; being static,
     * they outlive this instance.
     */
    public static String videopath, videoname;
    public static int xposition, yposition;
    public static Bitmap croppedImage;
    public static LoadJNI load_jni;
    Dialog progressDialog;
    /**
     * Holds a CropingVideo that has not run yet. An AsyncTask instance can execute only once, so a
     * fresh one is stored after a failed crop.
     */
    public static AsyncTask<String, String, String> task;
    ImageView img_crop, img_nocrop, img_back;
    /**
     * BackScreen reads these to choose where to go: IsBack closes the screen, IsNocrop opens
     * trimming on the uncropped video, and both false opens trimming on the cropped output.
     */
    boolean IsBack = false, IsNocrop = false;
    AdView admob_banner_view_bottom;
    AdRequest banner_adRequest;
    AdRequest interstial_adRequest;
    InterstitialAd admob_interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.crop);

            LoadAd();

            imageView = (CropImageView) findViewById(R.id.imageView1);

            // Shows the frame stored in HomeActivity.bmFrame, so that bitmap must be set before
            // this screen opens.
            imageView.setImageBitmap(HomeActivity.bmFrame);
            task = new CropingVideo();

            Intent i = getIntent();
            videopath = i.getStringExtra("videopath");
            videoname = i.getStringExtra("videoname");

            // Locks the crop box to width 4 by height 6, so a box 200 pixels wide is always 300
            // tall.
            imageView.setFixedAspectRatio(true);
            imageView.setAspectRatio(4, 6);

            img_crop = (ImageView) findViewById(R.id.img_crop);
            img_crop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CropVideo();
                }
            });

            img_nocrop = (ImageView) findViewById(R.id.img_nocrop);
            img_nocrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flags are set here because BackScreen may run later from the ad listener
                    // and reads them only then.
                    IsBack = false;
                    IsNocrop = true;

                    BackPressAd();
                }
            });
            img_back = (ImageView) findViewById(R.id.img_back);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IsBack = true;
                    BackPressAd();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShowDialog() {
        // Builds a new dialog on each call, with a transparent window background so only the
        // dialog_progress layout shows; CropingVideo dismisses it in onPostExecute.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.show();
    }

    protected void CropVideo() {
        String position = "";
        String rec = "";

        // The width and height of this bitmap become the crop size in the ffmpeg filter, so this
        // must run before the task does.
        croppedImage = imageView.getCroppedImage();

        rec = imageView.getActualCropRect().toString();

        // take the left and top values out of the rect's "(left, top - right, bottom)" form
        position = rec.substring(rec.indexOf("(") + 1);
        position = position.substring(0, position.indexOf(")"));
        String[] values = position.split("\\s*,\\s*");
        double x = Double.parseDouble(values[0]);
        double y = Double.parseDouble(values[1]);

        // The cast truncates toward zero, so 12.7 becomes 12. The ffmpeg crop offsets must be
        // whole pixels.
        xposition = (int) x;
        yposition = (int) y;

        // Only stores the crop values and opens EnterVideoName; this method does not start the
        // ffmpeg task itself.
        Intent i = new Intent(getApplicationContext(), EnterVideoName.class);
        startActivity(i);

    }

    /**
     * Runs ffmpeg through LoadJNI off the main thread, with the progress dialog shown before the
     * run and dismissed after it. It returns a non-null string on success and null if the run
     * threw.
     */
    public class CropingVideo extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... paths) {
            load_jni = new LoadJNI();
            try {
                // ffmpeg's crop filter takes width:height:x:y, so a 400x600 crop whose top-left
                // corner is at 12,40 gives crop=400:600:12:40. The -y flag overwrites an existing
                // file of that name, and -strict -2 lets ffmpeg use its experimental encoders.
                String[] complexCommand = {
                        "ffmpeg", "-y", "-i", videopath, "-vf",
                        "crop=" + croppedImage.getWidth() + ":" + croppedImage.getHeight() + ":" + xposition + ":" + yposition,
                        "-threads", "5", "-preset", "ultrafast",
                        "-strict", "-2", HomeActivity.location + EnterVideoName.video_name};

                // The second argument is HomeActivity.location, the same folder in which
                // onPostExecute later deletes vk.log.
                load_jni.run(complexCommand, HomeActivity.location, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                // null tells onPostExecute that no cropped file was written.
                return null;
            }
            return "value";
        }


        @Override
        protected void onPostExecute(String value) {
            progressDialog.dismiss();

            // vk.log is removed after every run, whether or not the crop succeeded.
            File log_file = new File(HomeActivity.location + "vk.log");
            log_file.delete();

            if (value == null) {
                // The user stays here and can crop again with a new task, or trim the original.
                Toast.makeText(getApplicationContext(), "Sorry Video is not Cropped", Toast.LENGTH_SHORT).show();
                task = new CropingVideo();
                return;
            }
            // With both flags false, BackScreen opens the trim screen on the newly written cropped
            // file.
            IsBack = false;
            IsNocrop = false;
            BackPressAd();
        }

        @Override
        protected void onPreExecute() {
            // If the dialog cannot be shown, the user sees a toast, but the task still goes on to
            // doInBackground.
            try {
                ShowDialog();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Sorry Video is not Cropped", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*ADMOB BANNER AND INTER*/
    private void LoadAd() {
        // Loads the bottom banner and prepares one interstitial; the listener's onAdClosed carries
        // on navigation after the ad is dismissed.
        admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom);
        banner_adRequest = new AdRequest.Builder().build();
        admob_banner_view_bottom.loadAd(banner_adRequest);

        admob_interstitial = new InterstitialAd(this);
        admob_interstitial.setAdUnitId(getResources().getString(R.string.admob_interstial_ad_unit));
        interstial_adRequest = new AdRequest.Builder().build();
        admob_interstitial.loadAd(interstial_adRequest);
        admob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Ad mob", "Ad loading...");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad mob", "Ad Failed to Load...");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                BackScreen();
            }
        });
    }

    protected void BackPressAd() {
        // With an ad ready, leaving waits until onAdClosed calls BackScreen; otherwise BackScreen
        // runs at once. An ad that is still loading is not waited for.
        if (admob_interstitial.isLoaded()) {
            admob_interstitial.show();
            overridePendingTransition(0, 0);
        } else {
            BackScreen();
        }
    }

    public void BackScreen() {
        if (IsBack) {
            overridePendingTransition(0, 0);
            finish();
        } else if (IsNocrop) {
            // Skips cropping and trims the original file named in the intent.
            Intent intent1 = new Intent(getApplicationContext(), VideoTrimActivity.class);
            intent1.putExtra("videopath", videopath);
            startActivity(intent1);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), VideoTrimActivity.class);
            // The cropped file's path is built the same way as the ffmpeg output path in
            // doInBackground.
            intent.putExtra("videopath", HomeActivity.location + EnterVideoName.video_name);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back counts as a plain return to the previous screen, after any interstitial.
        IsBack = true;
        BackPressAd();
    }
}
