/*
 * The README's start command: runs the app as a user starts it, on the stand-in host and server.
 * It launches the launcher activity, follows the app from screen to screen as it moves on by
 * itself, prints each screen it reaches with the texts it shows, and writes a PNG of the last
 * screen to target/app-start.png. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubhost;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.earn.taskbuudy.BUD_Activity.BUD_SplashActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = AppHost.start(BUD_SplashActivity.class, launcher);
        System.out.println(AppHost.describe(screen));
        for (int i = 0; i < 20; i++) {
            Activity next = AppHost.next(screen);
            if (next == screen)
                break;
            screen = next;
            System.out.println(AppHost.describe(screen));
        }
        File png = new File("target/app-start.png");
        AppHost.snapshot(screen, png);
        System.out.println("Last screen drawn to " + png.getPath());
    }
}
