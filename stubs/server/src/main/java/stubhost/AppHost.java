/*
 * Stand-in for the app's host, Android, which these machines lack: under Robolectric it does what
 * the device does for the app and no more. It starts the stand-in server, launches the activities
 * the app starts (the launcher activity first), lets the app's requests reach the server and their
 * answers come back on the main thread, runs the delayed work the app posts, and reads what a
 * screen shows (its texts, its open dialog, a PNG of it).
 */
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.earn.taskbuudy.BUD_Activity.BUD_LoginActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_SplashActivity;
import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.R;
import com.airbnb.lottie.LottieTask;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

public final class AppHost {

    private static StubServer server;

    private AppHost() {
    }

    /** Starts the stand-in server once per JVM, at the port of the app's api_base_url. */
    public static StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(StubServer.configuredPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Launches the app as the launcher does and follows it to the screen it settles on. */
    public static Activity launchApp(Intent extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (extras != null)
            intent.putExtras(extras);
        return follow(start(BUD_SplashActivity.class, intent));
    }

    /** Creates, starts and resumes an activity for the intent, then lets it settle. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        server();
        // Screen frames come as the clock moves on, one every 16 ms, as on a device; the app's
        // endless animations then never hold up the main thread's "now".
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Lottie loads an animation from the server on the main thread, in step with the clock, so
        // what starts with an animation (a points counter) starts at the same moment each run.
        LottieTask.EXECUTOR = Runnable::run;
        // Robolectric starts its clock again for each test while the main thread's Choreographer
        // and the app's statics stay: the clock is moved past the last frame and the click guard's
        // last tap, as a device's clock never goes back (frames and taps would be dropped).
        long lastFrame = (long) ReflectionHelpers.getField(Choreographer.getInstance(), "mLastFrameTimeNanos") / 1000000;
        long behind = Math.max(lastFrame, BUD_CommonMethod.lastClickTime) - SystemClock.uptimeMillis();
        if (behind > 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind + 1000));
        // The main thread's animation time keeps the last one it reported, from the test before;
        // one read outside a frame sets it to this clock, so a scroll starts from now.
        AnimationUtils.currentAnimationTimeMillis();
        // The public folders (Pictures) lie in external storage, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        T activity = controller.get();
        controllers.put(activity, controller);
        settle();
        return activity;
    }

    /** Starts every activity the app asks for, in order, until it asks for none; returns the last. */
    public static Activity follow(Activity current) {
        for (int i = 0; i < 20; i++) {
            Activity next = next(current);
            if (next == current)
                return current;
            current = next;
        }
        return current;
    }

    /**
     * Lets the screen run on (its requests answered, its delayed work done as the clock moves on:
     * the splash waits two seconds) and starts the next activity the app asked for, if any;
     * returns it, or current when none was asked for.
     */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity current) {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || next.getComponent() == null)
            return current;
        try {
            return start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until no request of the app is on its way to or from the server (however long a
     * loaded machine takes to answer) and the main thread has nothing left to run now.
     */
    public static void settle() {
        OkHttpClient client = (OkHttpClient) BUD_ApisClient.getRetrofit().callFactory();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end || client.dispatcher().runningCallsCount() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
            if (client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                // Two frames, so that what the answers changed is laid out and drawn: an answer held
                // back behind a layout that was already due runs after that layout, in the first.
                for (int frame = 0; frame < 2; frame++)
                    shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
                if (client.dispatcher().runningCallsCount() == 0)
                    return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The dialog the app shows last, if it is still showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a view shows on screen, in order (TextViews, buttons and fields with text). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0)
                texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The screen's name and texts, and those of its open dialog. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(": ")
                .append(String.join(" | ", texts(activity.getWindow().getDecorView())));
        Dialog dialog = dialog();
        if (dialog != null)
            sb.append("\n  dialog: ").append(String.join(" | ", texts(dialog.getWindow().getDecorView())));
        return sb.toString();
    }

    /** Draws the screen into a PNG file (needs Robolectric's native graphics). */
    public static void snapshot(Activity activity, File file) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Signs a new user in as a user does: on the login screen (privacy box ticked, the referral
     * code typed when given) a tap on Google, the account chosen (googleSignIn), the login-success
     * dialog's Continue; returns the home screen the app then opens.
     */
    public static Activity signIn(String email, String name, String referralCode) {
        BUD_LoginActivity login = start(BUD_LoginActivity.class, new Intent());
        if (!login.privacyCheckBox.isChecked())
            login.privacyCheckBox.performClick();
        if (referralCode != null)
            login.referEditText.setText(referralCode);
        googleSignIn(login, email, name);
        if (dialog() == null || dialog().findViewById(R.id.btnContinue) == null)
            throw new IllegalStateException("sign-in refused: " + describe(login));
        return tapInDialog(login, R.id.btnContinue);
    }

    /**
     * Taps the login screen's Google button and answers the sign-in intent that play-services-auth
     * starts as Google Play services does: RESULT_OK with the chosen account (its ID token a JWT
     * whose payload carries the email, name and picture claims) and its status. Then lets Firebase
     * and the app's sign-in request run.
     */
    public static void googleSignIn(BUD_LoginActivity login, String email, String name) {
        long tapped = System.currentTimeMillis();
        login.findViewById(R.id.googleLoginLyt).performClick();
        settle();
        // The intent of play-services-auth's SignInHubActivity, which on a device hands the
        // sign-in to Google Play services and returns its answer.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        if (request == null || !request.intent.filterEquals(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()))
            throw new IllegalStateException("no sign-in intent started");
        try {
            JSONObject claims = new JSONObject().put("email", email).put("name", name)
                    .put("picture", login.getString(R.string.api_base_url) + "img/s96-c/photo.png");
            String jwt = jwtPart("{\"alg\":\"none\"}") + "." + jwtPart(claims.toString()) + ".";
            // The account as play-services-auth stores and restores it (its JSON form).
            JSONObject account = new JSONObject().put("id", String.valueOf(email.hashCode() & 0x7fffffff))
                    .put("tokenId", jwt).put("email", email).put("displayName", name)
                    .put("photoUrl", claims.getString("picture")).put("expirationTime", String.valueOf(Long.MAX_VALUE / 1000))
                    .put("obfuscatedIdentifier", email).put("grantedScopes", new JSONArray().put("email").put("openid"));
            Intent result = new Intent()
                    .putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()))
                    .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        settle();
        // The app's own timer gives the button back two seconds (real time) after the tap: waiting
        // for it keeps its late post out of the next test.
        try {
            Thread.sleep(Math.max(0, tapped + 2200 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        settle();
    }

    private static String jwtPart(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Installs the Play Store with its install referrer service, as on a device the app was
     * installed on from a store link: the app's InstallReferrerClient binds to it and reads this
     * referrer (the link's query string).
     */
    public static void playStoreReferrer(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo service = new ServiceInfo();
        service.packageName = "com.android.vending";
        service.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        PackageInfo store = new PackageInfo();
        store.packageName = service.packageName;
        store.versionCode = 80837300;
        store.services = new ServiceInfo[] {service};
        shadowOf(app.getPackageManager()).installPackage(store);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(service.packageName, service.name),
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", referrer);
                        return details;
                    }
                });
    }

    /** Stops the stand-in server (the app then finds nothing at its port), runs the steps, then starts a fresh one. */
    public static void withServerStopped(Runnable steps) {
        server().stop();
        try {
            steps.run();
        } finally {
            server = null;
            server();
        }
    }

    /** Taps the view with this id on the screen and returns the screen the app settles on (or the same one). */
    public static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return follow(activity);
    }

    /** Taps the view with this id in the open dialog and returns the screen the app settles on. */
    public static Activity tapInDialog(Activity activity, int id) {
        dialog().findViewById(id).performClick();
        return follow(activity);
    }

    /** The texts the open dialog shows (none when no dialog is open). */
    public static List<String> dialogTexts() {
        settle();
        Dialog dialog = dialog();
        return dialog == null ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /** The activities started so far, with the controllers that move them through their lifecycle. */
    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    /**
     * The user leaves the app from this activity (for the browser or app it opened), stays away
     * for the given time and comes back to it: it is paused and stopped, the clock moves on, it is
     * restarted and resumed, and a second passes.
     */
    public static void leaveAndReturn(Activity activity, Duration away) {
        ActivityController<?> controller = controllers.get(activity);
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(away);
        controller.restart().resume();
        settle();
        aSecond(activity.getWindow().getDecorView());
    }

    /** The system ends a screen the app has finished: it is paused, stopped and destroyed. */
    public static void destroy(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
        settle();
    }

    /**
     * The user taps a view, a second after whatever came before (the app ignores taps closer than
     * that), and the screen settles: requests answered, a second of animations and delayed work.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = view.getRootView();
        view.performClick();
        settle();
        aSecond(root);
    }

    /**
     * A second of frames, drawn as the device draws them (what moves on in draw, such as a drawer
     * sliding open, moves on too); then the app's requests are answered.
     */
    public static void aSecond(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 64; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            root.draw(canvas);
        }
        settle();
    }

    /** The texts a view holds, on screen or scrolled out of it (shown views only), in order. */
    public static List<String> allTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0)
            texts.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Taps the text shown under root: the view the user's finger lands on that takes the tap. */
    public static void tapText(View root, String text) {
        View view = withText(root, text);
        if (view == null)
            throw new IllegalStateException("no \"" + text + "\" shown");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        tap(view);
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * A new user starts the app (with the launch's extras, if any) and goes on as a guest: the
     * onboarding's Skip, the consent's Accept, the login screen's Continue as guest; returns the
     * screen the app then settles on (home, or what home opens by itself).
     */
    public static Activity launchAsGuest(Intent extras) {
        // A new process: no tap yet for the app's one-second guard (a static the JVM keeps from
        // the test before, whose clock ran further).
        BUD_CommonMethod.lastClickTime = 0;
        Activity screen = launchApp(extras);
        screen.findViewById(R.id.skip).performClick();
        screen = follow(screen);
        screen.findViewById(R.id.acceptButton).performClick();
        screen = follow(screen);
        screen.findViewById(R.id.guestLoginLyt).performClick();
        return follow(screen);
    }
}
