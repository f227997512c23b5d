/*
 * Holds the ImageView for one row of BgListAdapter. The row's root view is made neither clickable
 * nor focusable, and if the lookup fails, img_bg stays null.
 */
package agc.Live.DragonBallWallpaper.adapter;

import agc.Live.DragonBallWallpaper.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class BgListHolder extends RecyclerView.ViewHolder
{
    public ImageView img_bg;

    public BgListHolder(final View view)
    {
        super(view);
        try
        {
            view.setClickable(false);
            view.setFocusable(false);
            img_bg = (ImageView) view.findViewById(R.id.img_bg);
        }
        catch (Exception e)
        {
            e.toString();
        }
    }
}
