package app.earn.taskbuudy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_LoginActivity;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import stubhost.AppHost;

/** What the job tests do as a user does: reach home from the app's start, tap, type, read the screen. */
final class JobSteps {

    private JobSteps() {
    }

    /** From the app's start to home as a guest: onboarding's Skip, consent, "Continue as guest". */
    static BUD_HomeActivity guestHome() {
        return laidOut((BUD_HomeActivity) AppHost.launchAsGuest(null));
    }

    /** From the app's start to home as a new user signed in with Google (the server's welcome bonus: 50 points). */
    static BUD_HomeActivity userHome(String email) {
        freshProcess();
        Activity login = tap(tap(AppHost.launchApp(null), R.id.skip), R.id.acceptButton);
        AppHost.googleSignIn((BUD_LoginActivity) login, email, "Asha Rao");
        AppHost.settle();
        AppHost.dialog().findViewById(R.id.btnContinue).performClick();
        return laidOut((BUD_HomeActivity) AppHost.follow(login));
    }

    /**
     * The app's statics as a new process has them: Robolectric keeps them from the previous test
     * while its clock starts again, and the one-second guard would refuse every tap.
     */
    private static void freshProcess() {
        BUD_CommonMethod.lastClickTime = 0;
    }

    /** Claims giveaway codes on the giveaway tab (an earning path), then goes back to the home tab. */
    static void claimCodes(BUD_HomeActivity home, String... codes) {
        tap(home, R.id.giveLayout);
        for (String code : codes) {
            type(page(home, 1), R.id.codeInput, code);
            tap(home, page(home, 1).findViewById(R.id.sumbmitButton));
            tapInDialog(home, R.id.confirm_button);
        }
        tap(home, R.id.homeLayout);
    }

    /** The view of a home tab (0 reward, 1 giveaway, 2 home, 3 refer, 4 profile). */
    static View page(BUD_HomeActivity home, int tab) {
        return home.getSupportFragmentManager().findFragmentByTag("f" + tab).getView();
    }

    /** Taps a view once a second has passed since the last tap (the app's one-second guards); returns the screen the app moves on to. */
    static Activity tap(Activity activity, View view) {
        idle(1100);
        view.performClick();
        AppHost.settle();
        return AppHost.next(activity);
    }

    static Activity tap(Activity activity, int id) {
        return tap(activity, activity.findViewById(id));
    }

    /** Taps what shows this text: the nearest view that takes taps (a row, a button). */
    static Activity tap(Activity activity, String text) {
        return tap(activity, activity.getWindow().getDecorView(), text);
    }

    static Activity tap(Activity activity, View root, String text) {
        idle(500);
        View view = find(root, text);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        return tap(activity, view);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Taps a view of the open dialog. */
    static Activity tapInDialog(Activity activity, int id) {
        return tap(activity, AppHost.dialog().findViewById(id));
    }

    /** The message of the open message dialog, which the user then closes with OK. */
    static String message(Activity activity) {
        String message = ((TextView) AppHost.dialog().findViewById(R.id.txtMessage)).getText().toString();
        tapInDialog(activity, R.id.btnOk);
        return message;
    }

    /** Whether the screen holds views with these texts (shown, or in a list scrolled out of sight). */
    static boolean has(Activity activity, String... texts) {
        idle(500);
        for (String text : texts)
            if (find(activity.getWindow().getDecorView(), text) == null)
                return false;
        return true;
    }

    /** The TextView showing this text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The texts the screen shows, after its pending layout. */
    static List<String> shown(Activity activity) {
        idle(100);
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    /** Home once its tabs are laid out. */
    private static BUD_HomeActivity laidOut(BUD_HomeActivity home) {
        idle(2000);
        return home;
    }

    /** The texts the open dialog shows ([] when none is open). */
    static List<String> dialog() {
        idle(100);
        return AppHost.dialog() == null ? List.of() : AppHost.texts(AppHost.dialog().getWindow().getDecorView());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppHost.settle();
    }
}
