/*
 * Glide listener for the plain image view used by loadAdMedia. A successful load hides the
 * progress bar, while a failure leaves it showing. Returning false from both lets Glide apply the
 * resource or error drawable itself. A null progress bar is tolerated.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<Drawable> {
    public final ProgressBar progressBar;

    public ImageLoadListener(ProgressBar progressBar) {
        this.progressBar = progressBar;

    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }

        return false;
    }
}
