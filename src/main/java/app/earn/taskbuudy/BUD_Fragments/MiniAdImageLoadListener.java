/*
 * Glide request listener for the mini ad image that swaps the progress spinner for the image once
 * the drawable is ready.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class MiniAdImageLoadListener implements RequestListener<Drawable> {
    public final ProgressBar progressBar;
    public final ImageView adsImage;

    public MiniAdImageLoadListener(ProgressBar progressBar, ImageView imageView) {
        this.progressBar = progressBar;
        this.adsImage = imageView;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
        // Returning false lets Glide do its usual failure handling, and the spinner stays visible
        // while the image is not revealed.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
        this.progressBar.setVisibility(View.GONE);
        this.adsImage.setVisibility(View.VISIBLE);
        // Returning false here lets Glide still set the drawable into the target.
        return false;
    }
}
