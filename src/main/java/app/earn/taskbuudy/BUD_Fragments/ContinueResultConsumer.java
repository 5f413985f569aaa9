package app.earn.taskbuudy.BUD_Fragments;

import com.onesignal.ContinueResult;

import java.util.function.Consumer;

/**
 * Receives a {@link ContinueResult}; the outcome of the check is not used.
 */
public final class ContinueResultConsumer implements Consumer<ContinueResult<Boolean>> {
    @Override
    public void accept(final ContinueResult<Boolean> result) {
        // Only a successful result's data is read. Failures are ignored and nothing is returned.
        if (result.isSuccess()) {
            Boolean.TRUE.equals(result.getData());
        }
    }
}
