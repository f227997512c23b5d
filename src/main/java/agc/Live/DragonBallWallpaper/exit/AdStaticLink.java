/*
 * Holds an ad name and link, both empty by default.
 */
package agc.Live.DragonBallWallpaper.exit;

public class AdStaticLink
{
    public String ad_name = "";
    public String dev_link = "";
}
