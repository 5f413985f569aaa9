/*
 * Posted to the UI thread by DisableViewTimerTask; re-enables the view that task holds.
 */
package app.earn.taskbuudy.BUD_Utils;

class ReEnableViewRunnable implements Runnable {
    public final DisableViewTimerTask task;

    public ReEnableViewRunnable(DisableViewTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.view.setEnabled(true);
    }
}
