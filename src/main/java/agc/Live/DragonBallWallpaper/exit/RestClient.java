/*
 * Fetches one URL's body as UTF-8 text, synchronously, so callers run it off the main thread.
 * execute() uses 15-second connect and read timeouts and stores the body only on a 200 reply. Any
 * other status or any exception leaves the result null.
 */
package agc.Live.DragonBallWallpaper.exit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a link page. execute(0) makes a GET request, the only kind the app makes; getResponse()
 * then gives the body, or null when the request failed.
 */
public class RestClient
{
    private String url;
    private String response;

    public RestClient(String url)
    {
        this.url = url;
    }

    public void execute(int method)
    {
        // The reset comes first so that a failed call never leaves the previous body in
        // getResponse().
        response = null;
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try
            {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return;
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; )
                    body.write(buffer, 0, n);
                response = body.toString("UTF-8");
            }
            finally
            {
                connection.disconnect();
            }
        }
        catch (Exception e)
        {
            e.toString();
        }
    }

    public String getResponse()
    {
        return response;
    }
}
