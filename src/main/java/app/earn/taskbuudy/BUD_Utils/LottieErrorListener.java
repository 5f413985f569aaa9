/*
 * Failure listener that ignores every Lottie load error instead of letting it propagate.
 */
package app.earn.taskbuudy.BUD_Utils;

import com.airbnb.lottie.LottieListener;

class LottieErrorListener implements LottieListener<Throwable> {
    @Override
    public final void onResult(Throwable error) {
    }
}
