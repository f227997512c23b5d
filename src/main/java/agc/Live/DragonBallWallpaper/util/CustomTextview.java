package agc.Live.DragonBallWallpaper.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView that draws its text in bold with a font loaded from the assets. */
public class CustomTextview extends TextView {

    public CustomTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextview(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Loads the asset once per instance; a missing file throws and the view fails to inflate.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "HelveticaNeueLTStd Lt.otf");
        // Bold is faked when the font has no bold face.
        setTypeface(tf, Typeface.BOLD);

    }

}
