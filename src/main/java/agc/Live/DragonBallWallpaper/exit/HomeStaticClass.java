/*
 * Holds an app's name, package name and icon URL, all empty by default.
 */
package agc.Live.DragonBallWallpaper.exit;

public class HomeStaticClass
{
    public String app_name = "";
    public String app_pakage_name = "";
    public String app_icon_url = "";
}
