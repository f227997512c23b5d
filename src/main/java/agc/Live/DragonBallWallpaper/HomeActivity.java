/*
 * Main screen of a video live-wallpaper app. It loads a banner ad, picks a promoted-apps feed URL
 * from the device time zone, and fetches that list on a background task. It shows up to four
 * entries in random order, then fetches a second list whose first entry fills the footer link.
 * Background tasks hand results to the main thread through data_handler: code 0 means the app list
 * is ready, which starts the second fetch, and code 1 means the footer link is ready. The user can
 * pick a gallery video, which has a frame grabbed and is then passed to CropActivity, or open the
 * default-video screen, and can toggle repeat, mute and scale flags kept in SharedPreferences.
 */
package agc.Live.DragonBallWallpaper;

import agc.Live.DragonBallWallpaper.exit.AdStaticLink;
import agc.Live.DragonBallWallpaper.exit.AdsHelper;
import agc.Live.DragonBallWallpaper.exit.ExitListActivity;
import agc.Live.DragonBallWallpaper.exit.HomeStaticClass;
import agc.Live.DragonBallWallpaper.exit.RestClient;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends Activity {
    /**
     * Request code for the gallery pick; onActivityResult compares against it to recognise that
     * result.
     */
    private static int REQUEST_TAKE_GALLERY_VIDEO = 2;
    /**
     * Frame grabbed from the chosen video in onActivityResult, set before CropActivity is started.
     * It is public and static, so other classes can read it without a reference to this activity.
     */
    public static Bitmap bmFrame;
    /**
     * Working directory path with a trailing slash, set in onCreate from the storage location
     * chosen there.
     */
    public static String location;
    /**
     * Feed URL for the promoted-apps list, set by Get_Link. onCreate calls Get_Link before
     * starting GetHomeStaticLeftTask, which reads this value.
     */
    String Set_Link;
    Dialog ad_conform_dialog;
    String ad_header;
    String ad_message;
    AdView admob_banner_view_bottom;
    String app_pakage_name;
    /**
     * Random ordering of indices into array_home_static_left, rebuilt on each code-0 message. Slot
     * n shows the entry at index arr.get(n - 1).
     */
    ArrayList<Integer> arr;
    AdRequest banner_adRequest;
    Button btn_ad_no;
    Button btn_ad_yes;
    File destination;
    Typeface font_type;
    GetAdStaticLinkTask get_Ad_static_link_task;
    GetHomeStaticLeftTask get_home_static_left_task;
    AdStaticLink home_ad_left_link;
    HomeStaticClass home_static_left_data;
    RelativeLayout homestatic_footer_layout;
    TextView homestatic_lbl_footer;
    TextView homestatic_lbl_header;
    DisplayImageOptions image_loader_options;
    ImageView img_ads_footer;
    ImageView img_home_static1;
    ImageView img_home_static2;
    ImageView img_home_static3;
    ImageView img_home_static4;
    ImageView img_privacy;
    ImageView img_rate;
    ImageView img_repeat;
    ImageView img_scale;
    ImageView img_select_vidoe;
    ImageView img_sound;
    /**
     * True when external storage reported MEDIA_MOUNTED in onCreate.
     */
    boolean isPresent;
    /**
     * Cached copies of the three saved flags, loaded in onCreate and flipped by the icon click
     * handlers.
     */
    boolean is_mute;
    boolean is_repeat;
    boolean is_scale;
    Animation pushanimation;
    RelativeLayout rel_home_static1;
    RelativeLayout rel_home_static2;
    RelativeLayout rel_home_static3;
    RelativeLayout rel_home_static4;
    RelativeLayout rel_home_static_main;
    SharedPreferences sharedPreferences;
    String static_app_icon_url1;
    String static_app_icon_url2;
    String static_app_icon_url3;
    String static_app_icon_url4;
    String static_app_name1;
    String static_app_name2;
    String static_app_name3;
    String static_app_name4;
    String static_app_pakage1;
    String static_app_pakage2;
    String static_app_pakage3;
    String static_app_pakage4;
    TextView txt_ad_header;
    TextView txt_ad_message;
    TextView txt_home_static1;
    TextView txt_home_static2;
    TextView txt_home_static3;
    TextView txt_home_static4;
    private String videoPath = "";
    private String videoname = "";
    /**
     * Filled on the background thread by GetHomeStaticLeftTask and read on the main thread when
     * message 0 arrives. It is cleared at the start of each fetch so entries do not pile up.
     */
    ArrayList<HomeStaticClass> array_home_static_left = new ArrayList<>();
    /**
     * Filled by GetAdStaticLinkTask; the code-1 message only reads its first element.
     */
    ArrayList<AdStaticLink> array_ad_static_link = new ArrayList<>();
    /**
     * Shared loader instance; onCreate calls init on it before any displayImage call can come from
     * the handler.
     */
    protected ImageLoader image_loader = ImageLoader.getInstance();
    /**
     * Set on the first offline back press and reset two seconds later; a second press while it is
     * set closes the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Created during construction on the main thread, so the no-argument Handler uses the main
     * looper and handleMessage can touch views. The tasks also send code 99, which has no case and
     * falls to default.
     */
    private Handler data_handler = new Handler() {
        // Runs on the main thread. Case 0 builds a shuffled index list and fills the four slots,
        // then chains the ad-link fetch; case 1 publishes the first ad link to AdsHelper.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // With an empty list, slot 1 is hidden and the container keeps the
                        // INVISIBLE state set in setupBottomView.
                        if (HomeActivity.this.array_home_static_left.size() > 0) {
                            HomeActivity.this.rel_home_static_main.setVisibility(View.VISIBLE);
                            int size = HomeActivity.this.array_home_static_left.size();
                            Random random = new Random();
                            HomeActivity.this.arr = new ArrayList<>();
                            // Draws random indices and keeps only unseen ones; a repeat decrements
                            // i so that round is drawn again. The loop ends with each index
                            // 0..size-1 present once. Example with size 3: draws 2, then 2 again
                            // (retried), then 0, then 1, giving arr = [2, 0, 1], so slot 1 shows
                            // entry 2.
                            for (int i = 0; i < size; i++) {
                                int nextInt = random.nextInt(size);
                                if (!HomeActivity.this.arr.contains(nextInt)) {
                                    HomeActivity.this.arr.add(nextInt);
                                } else {
                                    i--;
                                }
                            }
                            Log.e("Left Random No ::", String.valueOf(HomeActivity.this.arr.get(0)));
                            HomeActivity.this.static_app_name1 = HomeActivity.this.array_home_static_left.get(HomeActivity.this.arr.get(0)).app_name.trim();
                            HomeActivity.this.static_app_pakage1 = HomeActivity.this.array_home_static_left.get(HomeActivity.this.arr.get(0)).app_pakage_name.trim();
                            HomeActivity.this.static_app_icon_url1 = HomeActivity.this.array_home_static_left.get(HomeActivity.this.arr.get(0)).app_icon_url.trim();
                            HomeActivity.this.txt_home_static1.setText(HomeActivity.this.static_app_name1);
                            // An empty icon URL hides the whole slot, even though its name text
                            // was already set above.
                            if (HomeActivity.this.static_app_icon_url1.length() > 0) {
                                HomeActivity.this.rel_home_static1.setVisibility(View.VISIBLE);
                                HomeActivity.this.image_loader.displayImage(HomeActivity.this.static_app_icon_url1, HomeActivity.this.img_home_static1, HomeActivity.this.image_loader_options);
                            } else {
                                HomeActivity.this.rel_home_static1.setVisibility(View.GONE);
                            }
                        } else {
                            HomeActivity.this.rel_home_static1.setVisibility(View.GONE);
                        }
                        // Slots 2 to 4 are filled only when the list has an entry for them; with
                        // fewer entries the slots left over are hidden.
                        if (HomeActivity.this.array_home_static_left.size() > 1) {
                            HomeActivity.this.rel_home_static_main.setVisibility(View.VISIBLE);
                            Log.e("Right Random No ::", String.valueOf(HomeActivity.this.arr.get(1)));
                            HomeActivity.this.static_app_name2 = HomeActivity.this.array_home_static_left.get(HomeActivity.this.arr.get(1)).app_name.trim();
                            HomeActivity.this.static_app_pakage2 = HomeActivity.this.array_home_static_left.get(HomeActivity.this.arr.get(1)).app_pakage_name.trim();
                            HomeActivity.this.static_app_icon_url2 = HomeActivity.this.array_home_static_left.get(HomeActivity.this.arr.get(1)).app_icon_url.trim();
                            HomeActivity.this.txt_home_static2.setText(HomeActivity.this.static_app_name2);
                            if (HomeActivity.this.static_app_icon_url2.length() > 0) {
                                HomeActivity.this.rel_home_static2.setVisibility(View.VISIBLE);
                                HomeActivity.this.image_loader.displayImage(HomeActivity.this.static_app_icon_url2, HomeActivity.this.img_home_static2, HomeActivity.this.image_loader_options);
                            } else {
                                HomeActivity.this.rel_home_static2.setVisibility(View.GONE);
                            }
                        } else {
                            HomeActivity.this.rel_home_static2.setVisibility(View.GONE);
                        }
                        if (HomeActivity.this.array_home_static_left.size() > 2) {
                            HomeActivity.this.rel_home_static_main.setVisibility(View.VISIBLE);
                            Log.e("Right Random No ::", String.valueOf(HomeActivity.this.arr.get(2)));
                            HomeActivity.this.static_app_name3 = HomeActivity.this.array_home_static_left.get(HomeActivity.this.arr.get(2)).app_name.trim();
                            HomeActivity.this.static_app_pakage3 = HomeActivity.this.array_home_static_left.get(HomeActivity.this.arr.get(2)).app_pakage_name.trim();
                            HomeActivity.this.static_app_icon_url3 = HomeActivity.this.array_home_static_left.get(HomeActivity.this.arr.get(2)).app_icon_url.trim();
                            HomeActivity.this.txt_home_static3.setText(HomeActivity.this.static_app_name3);
                            if (HomeActivity.this.static_app_icon_url3.length() > 0) {
                                HomeActivity.this.rel_home_static3.setVisibility(View.VISIBLE);
                                HomeActivity.this.image_loader.displayImage(HomeActivity.this.static_app_icon_url3, HomeActivity.this.img_home_static3, HomeActivity.this.image_loader_options);
                            } else {
                                HomeActivity.this.rel_home_static3.setVisibility(View.GONE);
                            }
                        } else {
                            HomeActivity.this.rel_home_static3.setVisibility(View.GONE);
                        }
                        if (HomeActivity.this.array_home_static_left.size() > 3) {
                            HomeActivity.this.rel_home_static_main.setVisibility(View.VISIBLE);
                            Log.e("Right Random No ::", String.valueOf(HomeActivity.this.arr.get(3)));
                            HomeActivity.this.static_app_name4 = HomeActivity.this.array_home_static_left.get(HomeActivity.this.arr.get(3)).app_name.trim();
                            HomeActivity.this.static_app_pakage4 = HomeActivity.this.array_home_static_left.get(HomeActivity.this.arr.get(3)).app_pakage_name.trim();
                            HomeActivity.this.static_app_icon_url4 = HomeActivity.this.array_home_static_left.get(HomeActivity.this.arr.get(3)).app_icon_url.trim();
                            HomeActivity.this.txt_home_static4.setText(HomeActivity.this.static_app_name4);
                            if (HomeActivity.this.static_app_icon_url4.length() > 0) {
                                HomeActivity.this.rel_home_static4.setVisibility(View.VISIBLE);
                                HomeActivity.this.image_loader.displayImage(HomeActivity.this.static_app_icon_url4, HomeActivity.this.img_home_static4, HomeActivity.this.image_loader_options);
                            } else {
                                HomeActivity.this.rel_home_static4.setVisibility(View.GONE);
                            }
                        } else {
                            HomeActivity.this.rel_home_static4.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        HomeActivity.this.rel_home_static_main.setVisibility(View.INVISIBLE);
                    }
                    // The second fetch starts only after the first list has been shown and only
                    // when online, so the footer link is never loaded before the app list.
                    try {
                        if (WorldGlobleClass.isOnline(HomeActivity.this)) {
                            HomeActivity.this.get_Ad_static_link_task = new GetAdStaticLinkTask();
                            HomeActivity.this.get_Ad_static_link_task.execute();
                        }
                        return;
                    } catch (Exception e) {
                        Toast.makeText(HomeActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                        return;
                    }
                case 1:
                    try {
                        // Only the first entry is used; its trimmed name and link go into
                        // AdsHelper static fields, which the footer click reads later.
                        if (HomeActivity.this.array_ad_static_link.size() > 0) {
                            AdsHelper.static_ad_name = HomeActivity.this.array_ad_static_link.get(0).ad_name.trim();
                            AdsHelper.static_dev_link = HomeActivity.this.array_ad_static_link.get(0).dev_link.trim();
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                default:
                    return;
            }
        }
    };

    /**
     * Downloads the footer ad list from AdsHelper.ad_policy_link. It expects a JSON object whose
     * "data" array holds objects with "ad_name" and "dev_link", and reports through message 1. The
     * result value is always null and onPostExecute is empty.
     */
    public class GetAdStaticLinkTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs off the main thread, so it only fills the list and posts a message; the handler
         * applies the result to the UI.
         */
        @Override
        public String doInBackground(String... params) {
            try {
                HomeActivity.this.array_ad_static_link.clear();
                RestClient rest_client = new RestClient(AdsHelper.ad_policy_link);
                rest_client.execute(0);
                String response = rest_client.getResponse();
                JSONObject json_object = null;
                try {
                    // A response that does not parse is logged and leaves json_object null.
                    json_object = new JSONObject(response);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }
                // Code 99 has no case in data_handler, so the message is dropped.
                if (json_object == null) {
                    HomeActivity.this.data_handler.sendMessage(HomeActivity.this.data_handler.obtainMessage(99));
                }
                JSONArray json_array = json_object.optJSONArray("data");
                if (json_array == null) {
                    HomeActivity.this.data_handler.sendMessage(HomeActivity.this.data_handler.obtainMessage(99));
                }
                // optString returns an empty string for a missing key, so an entry without
                // "dev_link" stores "".
                for (int i = 0; i < json_array.length(); i++) {
                    JSONObject json_entry = json_array.optJSONObject(i);
                    // The field is reused as scratch, but a new object is made each pass, so every
                    // list element is distinct.
                    HomeActivity.this.home_ad_left_link = new AdStaticLink();
                    HomeActivity.this.home_ad_left_link.ad_name = json_entry.optString("ad_name");
                    HomeActivity.this.home_ad_left_link.dev_link = json_entry.optString("dev_link");
                    HomeActivity.this.array_ad_static_link.add(HomeActivity.this.home_ad_left_link);
                }
                // Sent only after the loop completes, so the handler sees the whole list.
                HomeActivity.this.data_handler.sendMessage(HomeActivity.this.data_handler.obtainMessage(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Downloads the promoted-apps list from Set_Link, keeps entries for other packages only, and
     * posts message 0 when done.
     */
    public class GetHomeStaticLeftTask extends AsyncTask<String, Void, String> {
        /**
         * Runs on the main thread before doInBackground, so app_pakage_name is set before the loop
         * compares against it.
         */
        @Override
        protected void onPreExecute() {
            HomeActivity.this.app_pakage_name = HomeActivity.this.getApplicationContext().getPackageName().trim();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                HomeActivity.this.array_home_static_left.clear();
                RestClient rest_client = new RestClient(HomeActivity.this.Set_Link);
                rest_client.execute(0);
                String response = rest_client.getResponse();
                JSONObject json_object = null;
                try {
                    json_object = new JSONObject(response);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }
                if (json_object == null) {
                    HomeActivity.this.data_handler.sendMessage(HomeActivity.this.data_handler.obtainMessage(99));
                }
                JSONArray json_array = json_object.optJSONArray("data");
                if (json_array == null) {
                    HomeActivity.this.data_handler.sendMessage(HomeActivity.this.data_handler.obtainMessage(99));
                }
                for (int i = 0; i < json_array.length(); i++) {
                    JSONObject json_entry = json_array.optJSONObject(i);
                    HomeActivity.this.home_static_left_data = new HomeStaticClass();
                    String app_name = json_entry.optString("app_name");
                    String package_name = json_entry.optString("package_name");
                    String app_icon = json_entry.optString("app_icon");
                    // Entries naming this app's own package are skipped. Example: a feed of 5
                    // entries that includes this package yields a list of 4.
                    if (!HomeActivity.this.app_pakage_name.equals(package_name)) {
                        HomeActivity.this.home_static_left_data.app_name = app_name;
                        HomeActivity.this.home_static_left_data.app_pakage_name = package_name;
                        HomeActivity.this.home_static_left_data.app_icon_url = app_icon;
                        HomeActivity.this.array_home_static_left.add(HomeActivity.this.home_static_left_data);
                    }
                }
                // Posted after filtering; the handler then shows up to four of the kept entries.
                HomeActivity.this.data_handler.sendMessage(HomeActivity.this.data_handler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Order matters: font_type is loaded before setupBottomView applies it, the slot views are
     * bound before the list task can post, and Get_Link sets Set_Link before that task runs. The
     * whole body is in one try block, so an exception stops the remaining setup and is only
     * printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_home);

            //SETUP ADMOB BANNER VIEW
            LoadAd();

            font_type = Typeface.createFromAsset(getAssets(), AdsHelper.roboto_font_path);
            image_loader.init(ImageLoaderConfiguration.createDefault(this));
            // The same placeholder is used while loading, for an empty URI and on failure. Images
            // are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of the
            // 4 of ARGB_8888.
            image_loader_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.exit_sample_loading).showImageForEmptyUri(R.drawable.exit_sample_loading).showImageOnFail(R.drawable.exit_sample_loading).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            setupBottomView();
            Get_Link();
            // Without a connection no fetch starts, so the promoted-apps container stays
            // invisible.
            if (WorldGlobleClass.isOnline(this)) {
                this.get_home_static_left_task = new GetHomeStaticLeftTask();
                this.get_home_static_left_task.execute();
            }

            pushanimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.push_up_in);

            /*
             * Check Card is available
			 */
            isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            // With mounted external storage, the folder is named after the app_name string under
            // the external root. Otherwise getDir returns a private internal directory of that
            // name, creating it if needed.
            if (isPresent) {
                destination = new File(Environment.getExternalStorageDirectory() + "/"
                        + getString(R.string.app_name));
                if (!destination.exists()) {
                    destination.mkdirs();
                }
            } else {
                destination = getDir(getString(R.string.app_name), Context.MODE_PRIVATE);
            }
            // Checked again after either branch; mkdir creates only the last path level.
            if (!destination.exists()) {
                destination.mkdir();
            }
            // Example: a destination of /storage/X/Name gives location "/storage/X/Name/".
            location = destination + "/";

            sharedPreferences = getSharedPreferences(
                    AppConstant.MyPREFERENCES, Context.MODE_PRIVATE);

            img_select_vidoe = (ImageView) findViewById(R.id.img_select_vidoe);
            img_select_vidoe.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showVideoSelectionDialog();
                }
            });

            // Each flag defaults to false when it has never been saved.
            is_repeat = sharedPreferences.getBoolean(AppConstant.IS_REPEAT, false);
            is_mute = sharedPreferences.getBoolean(AppConstant.IS_MUTE, false);
            is_scale = sharedPreferences.getBoolean(AppConstant.IS_SCALE, false);

            img_repeat = (ImageView) findViewById(R.id.img_repeat);
            img_sound = (ImageView) findViewById(R.id.img_sound);
            img_scale = (ImageView) findViewById(R.id.img_scale);

            // Icons are set from the saved state so the screen matches the stored flags at start.
            if (is_repeat) {
                img_repeat.setImageResource(R.drawable.repeat_video_on);
            } else {
                img_repeat.setImageResource(R.drawable.repeat_video_off);
            }
            if (is_mute) {
                img_sound.setImageResource(R.drawable.sound_on);
            } else {
                img_sound.setImageResource(R.drawable.sound_off);
            }
            if (is_scale) {
                img_scale.setImageResource(R.drawable.scale_video_on);
            } else {
                img_scale.setImageResource(R.drawable.scale_video_off);
            }

            // Flips the cached flag, saves the new value, and swaps the icon. commit writes
            // synchronously, so the value is stored before the click returns.
            img_repeat.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Editor editor = sharedPreferences.edit();
                    if (is_repeat) {
                        is_repeat = false;
                        editor.putBoolean(AppConstant.IS_REPEAT, false);
                        img_repeat.setImageResource(R.drawable.repeat_video_off);
                    } else {
                        is_repeat = true;
                        editor.putBoolean(AppConstant.IS_REPEAT, true);
                        img_repeat.setImageResource(R.drawable.repeat_video_on);
                    }
                    editor.commit();
                }
            });

            // Same flip, save and swap pattern for the mute flag; while is_mute is true, the icon
            // shown is sound_on.
            img_sound.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Editor editor = sharedPreferences.edit();
                    if (is_mute) {
                        is_mute = false;
                        editor.putBoolean(AppConstant.IS_MUTE, false);
                        img_sound.setImageResource(R.drawable.sound_off);
                    } else {
                        is_mute = true;
                        editor.putBoolean(AppConstant.IS_MUTE, true);
                        img_sound.setImageResource(R.drawable.sound_on);
                    }
                    editor.commit();
                }
            });

            // Same pattern for the scale flag and its icon.
            img_scale.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Editor editor = sharedPreferences.edit();
                    if (is_scale) {
                        is_scale = false;
                        editor.putBoolean(AppConstant.IS_SCALE, false);
                        img_scale.setImageResource(R.drawable.scale_video_off);
                    } else {
                        is_scale = true;
                        editor.putBoolean(AppConstant.IS_SCALE, true);
                        img_scale.setImageResource(R.drawable.scale_video_on);
                    }
                    editor.commit();
                }
            });

            img_rate = (ImageView) findViewById(R.id.img_rate);
            img_rate.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    WorldGlobleClass.RateApp(HomeActivity.this);
                }
            });

            img_privacy = (ImageView) findViewById(R.id.img_privacy);
            img_privacy.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeActivity.this, PrivacyPolicyActivity.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new dialog on each call with two choices, and each choice dismisses the dialog
     * first. Gallery sends an ACTION_PICK for any video type, so the result comes back through
     * onActivityResult with REQUEST_TAKE_GALLERY_VIDEO. Default opens DefaultVideoActivity
     * directly, with no result expected.
     */
    private void showVideoSelectionDialog() {
        final Dialog videoselction_dialog = new Dialog(HomeActivity.this);
        videoselction_dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        videoselction_dialog.setContentView(R.layout.dialog_videoselction);
        View bt_gallery = videoselction_dialog
                .findViewById(R.id.bt_gallery);
        View bt_default = videoselction_dialog
                .findViewById(R.id.bt_default);

        bt_gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoselction_dialog.dismiss();
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, REQUEST_TAKE_GALLERY_VIDEO);
            }
        });
        bt_default.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                videoselction_dialog.dismiss();
                Intent intent = new Intent(HomeActivity.this, DefaultVideoActivity.class);
                startActivity(intent);
            }
        });

        videoselction_dialog.show();
    }

    /**
     * Looks up the file path behind a content URI by reading its DATA column from the first row.
     * The DATA column name is shared by the MediaStore media tables, so the Images constant also
     * works for a video URI. It returns null only when the column is missing; other exceptions
     * reach the caller.
     */
    public String getRealPathFromURI(Uri contentUri) {// get path of that video

        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Handles any returned result. The branch runs unless this is the gallery request with a null
     * intent, which shows the "No Video Selected" toast. The branch resolves the path, grabs a
     * preview frame into bmFrame, and starts CropActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        try {
            super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

            if (requestCode != REQUEST_TAKE_GALLERY_VIDEO || imageReturnedIntent != null) {

                try {
                    // A null path or missing data throws inside this try and ends in the "Video is
                    // Not Selected" toast.
                    videoPath = getRealPathFromURI(imageReturnedIntent.getData());
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    try {
                        media.setDataSource(videoPath);
                        // preview frame taken 5 seconds into the video (time in microseconds)
                        bmFrame = media.getFrameAtTime(5000000L);
                    } finally {
                        // Released in finally, so the retriever is freed even when setDataSource
                        // or the frame grab throws.
                        media.release();
                    }
                    // Example: the path /x/y/clip.mp4 gives the name "clip.mp4".
                    videoname = new File(videoPath).getName();

                    // CropActivity gets the path and name as extras; bmFrame is already set by
                    // this point.
                    Intent intent = new Intent(HomeActivity.this, CropActivity.class);
                    intent.putExtra("videopath", videoPath);
                    intent.putExtra("videoname", videoname);
                    startActivity(intent);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Sorry Video is Not Selected", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Sorry No Video Selected", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the bottom banner and loads it with a default request. onCreate calls this right after
     * setContentView, because findViewById needs the layout.
     */
    private void LoadAd() {
        admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom);
        banner_adRequest = new AdRequest.Builder().build();
        admob_banner_view_bottom.loadAd(banner_adRequest);
    }

    /**
     * Chooses the feed URL from the default time zone ID. Both India IDs get their own link; any
     * other ID is cut at its last slash and the prefix is matched. Examples: "Asia/Tokyo" gives
     * "Asia", "Europe/Paris" gives "Europe", and "UTC" has no slash and falls to the common link.
     * "America/Argentina/Buenos_Aires" becomes "America/Argentina", which is not "America", so it
     * also gets the common link.
     */
    private void Get_Link() {
        String current_time_zone = TimeZone.getDefault().getID();

        // Both the current and the older alias of the India zone ID are accepted.
        if (current_time_zone.equals("Asia/Kolkata") || current_time_zone.equals("Asia/Calcutta")) {
            Log.e("Time Zone :: ", current_time_zone);
            this.Set_Link = AdsHelper.home_static_Indai;
            return;
        }
        String dir_name = stripLastSegment(current_time_zone);
        if (dir_name.equals("Asia")) {
            Log.e("Time Zone :: ", dir_name);
            this.Set_Link = AdsHelper.home_static_Asia;
        } else if (dir_name.equals("America")) {
            Log.e("Time Zone :: ", dir_name);
            this.Set_Link = AdsHelper.home_static_USA;
        } else if (dir_name.equals("Europe")) {
            Log.e("Time Zone :: ", dir_name);
            this.Set_Link = AdsHelper.home_static_Europe;
        } else {
            Log.e("Time Zone :: ", dir_name);
            this.Set_Link = AdsHelper.home_static_Common;
        }
    }

    /**
     * Returns the text before the last slash, the input unchanged when there is no slash, and null
     * for null. Examples: "Asia/Tokyo" gives "Asia", and "a/b/c" gives "a/b".
     */
    static String stripLastSegment(String str) {
        if (str == null) {
            return null;
        }
        int pos = str.lastIndexOf("/");
        if (pos == -1) {
            return str;
        }
        return str.substring(0, pos);
    }

    /**
     * Binds the four promoted slots, the header and footer labels, and the footer layout, and
     * applies font_type. font_type must already be loaded. The container starts INVISIBLE until
     * message 0 makes it visible.
     */
    private void setupBottomView() {
        this.rel_home_static_main = (RelativeLayout) findViewById(R.id.home_static_layout);
        this.rel_home_static1 = (RelativeLayout) findViewById(R.id.homestatic_app_layout_1);
        this.img_home_static1 = (ImageView) findViewById(R.id.homestatic_img_icon_1);
        this.txt_home_static1 = (TextView) findViewById(R.id.homestatic_txt_app_name_1);
        this.rel_home_static2 = (RelativeLayout) findViewById(R.id.homestatic_app_layout_2);
        this.img_home_static2 = (ImageView) findViewById(R.id.homestatic_img_icon_2);
        this.txt_home_static2 = (TextView) findViewById(R.id.homestatic_txt_app_name_2);
        this.rel_home_static3 = (RelativeLayout) findViewById(R.id.homestatic_app_layout_3);
        this.img_home_static3 = (ImageView) findViewById(R.id.homestatic_img_icon_3);
        this.txt_home_static3 = (TextView) findViewById(R.id.homestatic_txt_app_name_3);
        this.rel_home_static4 = (RelativeLayout) findViewById(R.id.homestatic_app_layout_4);
        this.img_home_static4 = (ImageView) findViewById(R.id.homestatic_img_icon_4);
        this.txt_home_static4 = (TextView) findViewById(R.id.homestatic_txt_app_name_4);
        this.homestatic_lbl_header = (TextView) findViewById(R.id.homestatic_lbl_header);
        this.homestatic_lbl_footer = (TextView) findViewById(R.id.homestatic_lbl_footer);
        this.img_ads_footer = (ImageView) findViewById(R.id.homestatic_img_footer);
        this.homestatic_footer_layout = (RelativeLayout) findViewById(R.id.homestatic_footer_layout);

        this.homestatic_lbl_header.setTypeface(this.font_type);
        this.homestatic_lbl_footer.setTypeface(this.font_type);
        this.txt_home_static1.setTypeface(this.font_type);
        this.txt_home_static2.setTypeface(this.font_type);
        this.txt_home_static3.setTypeface(this.font_type);
        this.txt_home_static4.setTypeface(this.font_type);


        this.rel_home_static_main.setVisibility(View.INVISIBLE);
        // Each slot listener reads its name and package fields at click time, so it uses whatever
        // the latest code-0 message stored.
        this.rel_home_static1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String app_name = HomeActivity.this.static_app_name1.trim();
                String app_packege = HomeActivity.this.static_app_pakage1.trim();
                HomeActivity.this.GotoAppStoreDialog(app_name, app_packege);
            }
        });
        this.rel_home_static2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String app_name = HomeActivity.this.static_app_name2.trim();
                String app_packege = HomeActivity.this.static_app_pakage2.trim();
                HomeActivity.this.GotoAppStoreDialog(app_name, app_packege);
            }
        });
        this.rel_home_static3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String app_name = HomeActivity.this.static_app_name3.trim();
                String app_packege = HomeActivity.this.static_app_pakage3.trim();
                HomeActivity.this.GotoAppStoreDialog(app_name, app_packege);
            }
        });
        this.rel_home_static4.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String app_name = HomeActivity.this.static_app_name4.trim();
                String app_packege = HomeActivity.this.static_app_pakage4.trim();
                HomeActivity.this.GotoAppStoreDialog(app_name, app_packege);
            }
        });
        // Opens the footer link published by message 1. Any exception from parsing the link or
        // starting the activity is swallowed, so the click then does nothing.
        this.homestatic_footer_layout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsHelper.static_dev_link));
                    HomeActivity.this.startActivity(browserIntent);
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds a fresh confirmation dialog for one app on each call and keeps it in a field so the
     * button listeners can dismiss it. Yes first tries the store's market: scheme and, on
     * ActivityNotFoundException, opens the same package page as a web URL; No only dismisses.
     */
    public void GotoAppStoreDialog(String app_name, final String app_packege) {
        this.ad_conform_dialog = new Dialog(this, R.style.TransparentBackground);
        // The feature has to be requested before setContentView.
        this.ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.ad_conform_dialog.setContentView(R.layout.dialog_conform_general);
        this.btn_ad_yes = (Button) this.ad_conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        this.btn_ad_no = (Button) this.ad_conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        this.txt_ad_header = (TextView) this.ad_conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        this.txt_ad_message = (TextView) this.ad_conform_dialog.findViewById(R.id.dialog_conform_txt_message);
        // The typeface is created from assets again on each call rather than reusing font_type.
        Typeface roboto = Typeface.createFromAsset(getAssets(), AdsHelper.roboto_font_path);
        this.btn_ad_yes.setTypeface(roboto);
        this.btn_ad_no.setTypeface(roboto);
        this.txt_ad_header.setTypeface(roboto);
        this.txt_ad_message.setTypeface(roboto);
        this.ad_header = app_name;
        this.ad_message = "Are you sure you want to open " + app_name + " in Play Store?";
        this.txt_ad_header.setText(this.ad_header);
        this.txt_ad_message.setText(this.ad_message);
        this.btn_ad_yes.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    HomeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_packege)));
                    HomeActivity.this.ad_conform_dialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    HomeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_packege)));
                    HomeActivity.this.ad_conform_dialog.dismiss();
                }
            }
        });
        this.btn_ad_no.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                HomeActivity.this.ad_conform_dialog.dismiss();
            }
        });
        this.ad_conform_dialog.show();
    }

    /**
     * When online, the back key opens the exit list screen and closes this one. When offline, it
     * needs a second press within two seconds.
     */
    @Override
    public void onBackPressed() {
        if (WorldGlobleClass.isOnline(this)) {
            ExitScreen();
        } else {
            OnBackSelect();
        }
    }

    /**
     * finish is called right after starting the exit list, so this screen is not left on the back
     * stack. The transition override applies to that change.
     */
    private void ExitScreen() {
        startActivity(new Intent(this, ExitListActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The first press only sets the flag and shows a toast; a delayed task clears the flag after
     * 2000 ms. A second press before then finishes the activity.
     */
    private void OnBackSelect() {
        if (this.doubleBackToExitPressedOnce) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // A no-argument Handler created here uses the main looper, since back presses arrive on
        // the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                HomeActivity.this.doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
