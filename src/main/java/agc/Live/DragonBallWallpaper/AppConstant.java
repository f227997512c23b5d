/*
 * Holds the shared preference file name and the string keys stored in it, such as the chosen video
 * path.
 */
package agc.Live.DragonBallWallpaper;

public class AppConstant {
    public static String MyPREFERENCES = "VideoLiveWallpaper";
    public static String SELECTED_VIDEO_PATH = "selected_video_path";
    public static String IS_MUTE = "is_mute";
    public static String IS_REPEAT = "is_repeat";
    public static String IS_SCALE = "is_scale";
}
