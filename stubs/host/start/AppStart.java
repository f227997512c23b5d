/*
 * The host's start for this app: Robolectric stands in for the Android device. It starts the
 * link-pages stand-in, launches the manifest's MAIN/LAUNCHER activity as a launcher would, lets
 * the splash hand over to the next screen, and prints what that screen shows.
 * Run: mvn -q test -Dtest=AppStart
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import linkpages.LinkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        LinkServer links = new LinkServer();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = launch(intent);
        System.out.println("Launched " + screen.getLocalClassName());
        // The ad never loads: the splash waits 3 s after the failure, then opens the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        screen = launch(shadowOf(screen).getNextStartedActivity());
        System.out.println("Opened " + screen.getLocalClassName());
        // The link pages are read on background threads; give them a few seconds.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(screen.getWindow().getDecorView(), context);
        links.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Prints each shown text and image of the screen: a text as it reads, an image by its resource. */
    private static void print(View view, Context context) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  text: " + ((TextView) view).getText());
        if (view instanceof ImageView && view.getId() != View.NO_ID && ((ImageView) view).getDrawable() != null) {
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println("  image " + context.getResources().getResourceEntryName(view.getId())
                    + ": " + (res > 0 ? context.getResources().getResourceEntryName(res) : "loaded"));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), context);
    }
}
