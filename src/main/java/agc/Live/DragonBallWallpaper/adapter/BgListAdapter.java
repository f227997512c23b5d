/*
 * Shows an array of drawable resource ids in a RecyclerView, one image per row, loaded through the
 * Universal Image Loader singleton. The constructor sets up that loader, onCreateViewHolder
 * inflates rows holding a BgListHolder, and onBindViewHolder fills each holder's image by
 * position.
 */
package agc.Live.DragonBallWallpaper.adapter;

import agc.Live.DragonBallWallpaper.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BgListAdapter extends RecyclerView.Adapter<BgListHolder>
{
    /**
     * Drawable resource ids; the array length is the item count.
     */
    private int[] itemList;

    private Context context;

    ImageView prevCheckbox;

    ImageLoader imageLoader;

    public BgListAdapter(Context context, int[] ItemList)
    {
        this.itemList = ItemList;
        this.context = context;

        // The loader is a process-wide singleton, initialized here with a default configuration
        // built from the context.
        imageLoader = ImageLoader.getInstance();

        ImageLoaderConfiguration imgConfig = new ImageLoaderConfiguration.Builder(context).build();
        imageLoader.init(imgConfig);
    }

    @Override
    public BgListHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg, null);

        BgListHolder imageHolder = new BgListHolder(view);
        return imageHolder;
    }

    @Override
    public void onBindViewHolder(final BgListHolder holder, int position)
    {
        try
        {
            imageLoader.displayImage("drawable://" + itemList[position], holder.img_bg);

            holder.img_bg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                }
            });
        }
        catch (Exception e)
        {
            e.toString();
        }
    }

    @Override
    public int getItemCount()

    {
        return itemList.length;
    }
}
