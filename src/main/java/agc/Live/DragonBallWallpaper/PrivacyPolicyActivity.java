package agc.Live.DragonBallWallpaper;

import android.app.Activity;
import android.os.Bundle;

/** Shows the privacy policy text, scrolling. Back closes it. */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
