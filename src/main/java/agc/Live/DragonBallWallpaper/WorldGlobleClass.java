/*
 * Static helpers for app-level actions: a rate-us dialog, opening a given link, sharing the app's
 * store link, opening the more-apps page, formatting the current date and time into shared static
 * strings, and checking network state. Every public helper stores the context it gets in the
 * static mContext, except the date and network helpers, which ignore it. The rate dialog is
 * rebuilt on each call and kept, with its widgets, in static fields that its button listeners read
 * back. The launcher methods catch every exception and only print it, so a failed launch returns
 * silently.
 */
package agc.Live.DragonBallWallpaper;

import agc.Live.DragonBallWallpaper.exit.AdsHelper;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WorldGlobleClass {
    /**
     * Shared by all helpers and the constructor; each call overwrites it, so it holds whichever
     * context was passed last.
     */
    private static Context mContext;
    public WorldGlobleClass(Context context){
        mContext = context;
    }
    /**
     * Any exception thrown while building or showing the dialog is printed here instead of
     * reaching the caller.
     */
    public static void RateApp(Context context) {
        try {
            mContext = context;
            GotoAppStoreDialog_Rate_Us(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GoToApp(Context context, String linkapp) {
        try {
            mContext = context;
            // Trimming lets a link with surrounding whitespace still parse; a null linkapp throws
            // NullPointerException, which the outer catch prints.
            Uri link = Uri.parse(linkapp.trim());
            Intent intent = new Intent(Intent.ACTION_VIEW, link);
            // The inner catch covers the case of no installed app handling the URI; the outer
            // catch covers everything else.
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ShareApp(Context context) {
        try {
            mContext = context;
            String fullname = mContext.getResources().getString(R.string.app_name) + " :";
            // The store link is the rate_url prefix with this app's package name appended, the
            // same link the rate dialog opens.
            String link = AdsHelper.rate_url + mContext.getPackageName();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text has two lines: the app name followed by " :", then the store link.
            intent.putExtra(Intent.EXTRA_TEXT, fullname + "\n" + link);
            mContext.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void MoreApps(Context context) {
        try {
            mContext = context;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AdsHelper.more_url));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds every date string from one reading of the clock: format, parse back to a Date
     * (dropping seconds), then reformat three ways into the static fields, returning the full
     * date-time string.
     */
    public static String GetCurrentDateTime() {
        try {
            Calendar cal = Calendar.getInstance();
            System.out.println("Current time => " + cal.getTime());
            df = new SimpleDateFormat("dd-MM-yyyy HH:mm aa");
            current_date_time = df.format(cal.getTime());
            // If parsing fails, the ParseException is printed and the fields after this point keep
            // their values from the previous call, or null.
            current_datetime = df.parse(current_date_time);
            sdf = new SimpleDateFormat("dd-MM-yyyy");
            // The "yyyyMMdd" form puts year first with no separators, so these strings sort in
            // date order.
            sdf_for_live = new SimpleDateFormat("yyyyMMdd");
            // "HH" with "aa" gives a 24-hour hour plus an AM/PM marker, so 14:07 formats as "14:07
            // PM".
            sdt = new SimpleDateFormat("HH:mm aa");
            current_date = sdf.format(current_datetime);
            current_date_for_live = sdf_for_live.format(current_datetime);
            current_time = sdt.format(current_datetime);
            // current_time is replaced by a 12-hour form from a fresh clock reading, so 14:07 ends
            // up as "02:07 PM".
            current_time = (String) DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return current_date_time;
    }

    /**
     * Filled by GetCurrentDateTime; they stay null until it first runs.
     */
    public static String current_time, current_date, current_date_for_live, current_date_time;
    public static SimpleDateFormat df, sdf, sdf_for_live, sdt;
    public static Date current_datetime;
    public static boolean is_online;

    /**
     * Returns true only when an active network exists and reports connected-or-connecting,
     * available and connected all at once, so a network that is still connecting gives false; the
     * result is also cached in is_online.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni != null && ni.isConnectedOrConnecting()
                && ni.isAvailable()
                && ni.isConnected()) {
            is_online = true;
        } else {
            is_online = false;
        }
        return is_online;
    }

    public static Typeface font_type;

    /**
     * One dialog and widget set shared across calls; each call replaces them, so the listeners
     * dismiss the most recently built dialog.
     */
    static Dialog ad_conform_dialog;
    static Button btn_ad_yes, btn_ad_no;
    static TextView txt_ad_header, txt_ad_message;
    static String ad_message, ad_header;

    public static void GotoAppStoreDialog_Rate_Us(final Context context) {
        ad_conform_dialog = new Dialog(context, R.style.TransparentBackground);
        // Android requires the no-title feature to be requested before setContentView, so these
        // two calls must keep this order.
        ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad_conform_dialog.setContentView(R.layout.dialog_conform_general);
        btn_ad_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        btn_ad_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        txt_ad_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        txt_ad_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_conform_txt_message);
        // The font is loaded from assets on every call and applied to both buttons and both texts.
        Typeface roboto = Typeface.createFromAsset(context.getAssets(), AdsHelper.roboto_font_path);
        btn_ad_yes.setTypeface(roboto);
        btn_ad_no.setTypeface(roboto);
        btn_ad_yes.setText("Rate Now.");
        btn_ad_no.setText("No, thanks.");
        txt_ad_header.setTypeface(roboto);
        txt_ad_message.setTypeface(roboto);
        ad_header = "Rate This App";
        ad_message = "We would be very happy if you could rate our application on Google Play.\nThanks for your support!";
        txt_ad_header.setText(ad_header);
        txt_ad_message.setText(ad_message);
        btn_ad_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri link = Uri.parse(AdsHelper.rate_url + context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, link);
                    // The dialog is dismissed whether or not a store app handled the intent.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    ad_conform_dialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    ad_conform_dialog.dismiss();
                }
            }
        });
        btn_ad_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_conform_dialog.dismiss();
            }
        });
        ad_conform_dialog.show();
    }
}
