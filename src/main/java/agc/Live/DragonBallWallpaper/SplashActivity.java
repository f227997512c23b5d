/*
 * Shows a full-screen splash while an interstitial loads, then opens HomeActivity by one of three
 * paths. The first shows the ad on top once it loads, the second runs three seconds after a load
 * failure, and the third runs after fifteen seconds if neither has happened. Ad_Show is the shared
 * gate: it is set true when loading starts and cleared by whichever path opens HomeActivity first,
 * so later paths do nothing. For example, if the ad loads after two seconds, HomeActivity opens
 * and the ad appears, and at fifteen seconds the timer finds Ad_Show false.
 */
package agc.Live.DragonBallWallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends Activity {

    InterstitialAd interstitialAd;
    int sec_3 = 3000, sec_15 = 15000;
    boolean Ad_Show = false;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and full-screen flag are set before super.onCreate and setContentView,
        // because window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setView();
    }

    private void setView() {
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Ad_Show)
                    HomeScreen();
            }
        }, sec_15);
        LoadAd();
    }

    //full add load function
    private void LoadAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstial_ad_unit));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Set right after the load request; the fifteen-second check posted earlier runs later and
        // sees this value.
        Ad_Show = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded() && Ad_Show) {
                    //show home screen without finishing activity and then show ad
                    HomeScreenWithoutFinish();
                    Ad_Show = false;
                    // The ad is shown over HomeActivity; the splash stays underneath and finishes
                    // only in onAdClosed.
                    interstitialAd.show();
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Ad_Show)
                            HomeScreen();
                    }
                }, sec_3);
            }

            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash drops the pending delays and the ad listener, so nothing opens later.
        handler.removeCallbacksAndMessages(null);
        interstitialAd.setAdListener(null);
        super.onDestroy();
    }

    private void HomeScreenWithoutFinish() {
        Ad_Show = false;
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);
    }

    //function to start another activity with finishing current activity
    private void HomeScreen() {
        Ad_Show = false;
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
