/*
 * Static settings shared across the app: the asset path of the font used by the rate dialog, the
 * store-page prefix, and page addresses for more apps, the ad policy and regional home pages. The
 * class extends Application but defines no behavior of its own.
 */
package agc.Live.DragonBallWallpaper.exit;

import android.app.Application;

public class AdsHelper extends Application
{
    public static String roboto_font_path = "Roboto-Regular.ttf";

    /**
     * Store page prefix: the package name is appended to it.
     */
    public static String rate_url = "https://play.google.com/store/apps/details?id=";

    /**
     * Opened by WorldGlobleClass.MoreApps.
     */
    public static String more_url = "https://devlinks.example/more-apps.html";

    public static String ad_policy_link = "https://devlinks.example/devlink.html";

    public static String home_static_Common = "https://devlinks.example/devlink-common.html";

    public static String home_static_USA = "https://devlinks.example/devlink-usa.html";

    public static String home_static_Europe = "https://devlinks.example/devlink-europe.html";

    public static String home_static_Asia = "https://devlinks.example/devlink-asia.html";

    public static String home_static_Indai = "https://devlinks.example/devlink-india.html";

    /**
     * These two have no initializer, so they stay null until something assigns them.
     */
    public static String static_dev_link;

    public static String static_ad_name;
}
