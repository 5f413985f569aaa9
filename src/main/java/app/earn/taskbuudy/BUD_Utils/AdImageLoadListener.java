/*
 * Glide listener for the top-ad banner image in showTopAds. A failed load hides the whole banner
 * container, so no empty slot is left behind. A successful load hides only the spinner. Both
 * callbacks return false, so Glide still places the image or error drawable into the target
 * itself.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class AdImageLoadListener implements RequestListener<Drawable> {
    public final LinearLayout llImageNBanner;
    public final ProgressBar progressbar;

    public AdImageLoadListener(LinearLayout llImageNBanner, ProgressBar progressbar) {
        this.llImageNBanner = llImageNBanner;
        this.progressbar = progressbar;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Hides the container rather than the spinner, so the spinner vanishes along with the
        // banner.
        this.llImageNBanner.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        this.progressbar.setVisibility(View.GONE);
        return false;
    }
}
