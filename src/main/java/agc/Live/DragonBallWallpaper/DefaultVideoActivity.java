/*
 * Shows ten bundled video thumbnails in a two-column grid. On a tap, it saves the matching video
 * as the wallpaper choice and opens the system live-wallpaper picker for VideoWallPaperService.
 * The thumbnail and video arrays are paired by index, so the tapped position picks the video.
 * Leaving the screen shows the interstitial if it has loaded, and the activity closes once the ad
 * is dismissed.
 */
package agc.Live.DragonBallWallpaper;

import agc.Live.DragonBallWallpaper.adapter.BgListAdapter;
import agc.Live.DragonBallWallpaper.service.VideoWallPaperService;
import agc.Live.DragonBallWallpaper.util.GridSpacingItemDecoration;
import agc.Live.DragonBallWallpaper.util.RecyclerItemClickListener;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class DefaultVideoActivity extends Activity {

    /**
     * These public static fields outlive the instance and any class can read them; onCreate fills
     * in this activity and the screen size in pixels.
     */
    public static Activity mActivity;
    RecyclerView backgroundRecyclerView;
    int[] bg_list;
    int[] video_list;
    public static int display_width, display_height;
    BgListAdapter bgListAdapter;
    SharedPreferences sharedpreferences;
    AdView admob_banner_view_bottom;
    AdRequest banner_adRequest;
    AdRequest interstial_adRequest;
    InterstitialAd admob_interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_select_theme);

            LoadAd();

            Display display = getWindowManager().getDefaultDisplay();
            display_height = display.getHeight();
            display_width = display.getWidth();

            // bg_list and video_list must keep the same length and order: position 3 shows thumb_4
            // and selects video_4.
            bg_list = new int[]{R.drawable.thumb_1, R.drawable.thumb_2, R.drawable.thumb_3, R.drawable.thumb_4, R.drawable.thumb_5,
                    R.drawable.thumb_6, R.drawable.thumb_7, R.drawable.thumb_8, R.drawable.thumb_9, R.drawable.thumb_10};

            video_list = new int[]{R.raw.video_1, R.raw.video_2, R.raw.video_3, R.raw.video_4, R.raw.video_5
                    , R.raw.video_6, R.raw.video_7, R.raw.video_8, R.raw.video_9, R.raw.video_10};

            sharedpreferences = getSharedPreferences(AppConstant.MyPREFERENCES, Context.MODE_PRIVATE);

            mActivity = DefaultVideoActivity.this;

            backgroundRecyclerView = (RecyclerView) findViewById(R.id.backgroundRecyclerView);
            backgroundRecyclerView.setHasFixedSize(true);
            // Two columns, so the ten thumbnails fill five rows.
            final GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            backgroundRecyclerView.setHasFixedSize(true);
            backgroundRecyclerView.setLayoutManager(mLayoutManager);
            backgroundRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 30, false));
            bgListAdapter = new BgListAdapter(DefaultVideoActivity.this, bg_list);
            backgroundRecyclerView.setAdapter(bgListAdapter);
            backgroundRecyclerView.setVisibility(View.VISIBLE);

            //recyclerview click listener
            backgroundRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, backgroundRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // Stores the raw resource id as decimal text, not a file path. It goes under
                    // the same key that VideoTrimActivity uses for a real file path.
                    editor.putString(AppConstant.SELECTED_VIDEO_PATH, String.valueOf(video_list[position]));
                    // commit writes synchronously, so the choice is saved before the picker opens.
                    editor.commit();

                    // Opens the system preview for this app's wallpaper service rather than
                    // setting the wallpaper directly; the user confirms there.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(DefaultVideoActivity.this, VideoWallPaperService.class));
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));

        } catch (Exception e) {
            e.toString();
        }
    }

        /*ADMOB BANNER AND INTER*/
    private void LoadAd() {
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
        // If the interstitial is ready, the activity stays open until onAdClosed calls BackScreen;
        // otherwise it finishes at once.
        if (admob_interstitial.isLoaded()) {
            admob_interstitial.show();
            overridePendingTransition(0, 0);
        } else {
            BackScreen();
        }
    }

    public void BackScreen() {
        // Passing zero for both animation resources requests no transition animation.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it goes through the ad check first.
        BackPressAd();
    }
}
