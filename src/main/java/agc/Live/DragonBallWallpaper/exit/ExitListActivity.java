/*
 * Shows a list of other apps, each with a name and icon, and opens the tapped app's store page.
 * The yes button only finishes; the no button and Back start HomeActivity and then finish.
 * onCreate builds the adapter empty and then starts GetExitAppTask, which fetches the JSON off the
 * main thread and adds the entries in onPostExecute, so the list fills in after the screen shows.
 * The task compares each entry's package with app_pakage_name, which onPreExecute sets from
 * getPackageName() before the background step reads it.
 */
package agc.Live.DragonBallWallpaper.exit;

import agc.Live.DragonBallWallpaper.HomeActivity;
import agc.Live.DragonBallWallpaper.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The promoted apps shown on leaving, from the common link page, without this app. Exit closes
 * the app; No and Back go back to HomeActivity.
 */
public class ExitListActivity extends Activity
{
    ListView exit_list;
    ArrayAdapter<HomeStaticClass> exit_app_adapter;
    String app_pakage_name;
    /**
     * This is the library's shared instance, and onCreate configures it before any getView can
     * call displayImage.
     */
    protected ImageLoader image_loader = ImageLoader.getInstance();
    DisplayImageOptions image_loader_options;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_list);

        image_loader.init(ImageLoaderConfiguration.createDefault(this));
        // The loading, empty-URI and failed states all show the same placeholder drawable, and
        // cacheInMemory keeps decoded icons in memory for reuse when rows scroll back.
        image_loader_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.exit_sample_loading).showImageForEmptyUri(R.drawable.exit_sample_loading).showImageOnFail(R.drawable.exit_sample_loading).cacheInMemory(true).build();

        exit_app_adapter = new ArrayAdapter<HomeStaticClass>(this, R.layout.item_exit_app)
        {
            @Override
            public View getView(int position, View view, ViewGroup parent)
            {
                // A recycled row is reused as given and only a first-time row is inflated; both
                // the name and the icon are set on every call, so no stale content stays.
                if (view == null)
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_exit_app, parent, false);
                HomeStaticClass app = getItem(position);
                ((TextView) view.findViewById(R.id.exit_txt_app_name)).setText(app.app_name);
                image_loader.displayImage(app.app_icon_url, (ImageView) view.findViewById(R.id.exit_img_icon), image_loader_options);
                return view;
            }
        };
        exit_list = (ListView) findViewById(R.id.exit_list);
        exit_list.setAdapter(exit_app_adapter);
        exit_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                GotoAppStore(exit_app_adapter.getItem(position).app_pakage_name);
            }
        });

        findViewById(R.id.exit_btn_yes).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        findViewById(R.id.exit_btn_no).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                HomeScreen();
            }
        });

        new GetExitAppTask().execute();
    }

    private void GotoAppStore(String app_packege)
    {
        try
        {
            // The market: scheme is tried first. If no activity handles it, startActivity throws
            // ActivityNotFoundException and the same id opens as a web URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_packege)));
        }
        catch (ActivityNotFoundException e)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_packege)));
        }
    }

    private void HomeScreen()
    {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing after starting home keeps this screen off the back stack.
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // Back does not close the app here; it acts like the no button.
        HomeScreen();
    }

    /**
     * Reads the promoted-app list in the JSON that HomeActivity's strip reads, leaving out this
     * app. A failed request or bad JSON gives an empty list.
     */
    class GetExitAppTask extends AsyncTask<String, Void, ArrayList<HomeStaticClass>>
    {
        @Override
        protected void onPreExecute()
        {
            // AsyncTask runs this on the main thread before doInBackground, so the filter below
            // always has a value to compare against.
            app_pakage_name = getPackageName();
        }

        @Override
        protected ArrayList<HomeStaticClass> doInBackground(String... params)
        {
            ArrayList<HomeStaticClass> apps = new ArrayList<>();
            try
            {
                RestClient rest_client = new RestClient(AdsHelper.home_static_Common);
                // execute(0) blocks until the GET finishes or times out, which is why it runs in
                // doInBackground.
                rest_client.execute(0);
                // A null body from a failed request makes new JSONObject throw, and so does a body
                // with no "data" array. The catch then returns the entries collected so far, which
                // is an empty list when the failure came before the loop.
                JSONArray json_array = new JSONObject(rest_client.getResponse()).getJSONArray("data");
                for (int i = 0; i < json_array.length(); i++)
                {
                    JSONObject json_entry = json_array.getJSONObject(i);
                    HomeStaticClass app = new HomeStaticClass();
                    // optString gives an empty string for a missing key, so an entry that lacks a
                    // field is still listed, with that field blank.
                    app.app_name = json_entry.optString("app_name");
                    app.app_pakage_name = json_entry.optString("package_name");
                    app.app_icon_url = json_entry.optString("app_icon");
                    // Only an entry whose package equals this app's is dropped; all others,
                    // duplicates included, are kept.
                    if (!app_pakage_name.equals(app.app_pakage_name))
                        apps.add(app);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return apps;
        }

        @Override
        protected void onPostExecute(ArrayList<HomeStaticClass> apps)
        {
            // This runs on the main thread, and addAll notifies the ListView, so the rows appear
            // only at this point.
            exit_app_adapter.addAll(apps);
        }
    }
}
