/*
 * Bridges the Timer thread to the UI: each tick only posts the wrapped runnable to the handler,
 * which runs it on the handler's thread.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.os.Handler;

import java.util.TimerTask;

class PageTimerTask extends TimerTask {
        public final Handler handler;
        public final Runnable task;

        public PageTimerTask(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public final void run() {
            handler.post(task);
        }
    }
