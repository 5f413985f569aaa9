/*
 * Signs in a new user, reads the invite code from the refer tab, and registers eleven friends
 * through the app's sign-in API with that code. It then reopens the refer tab and checks the
 * counts, both copy buttons, the storage-permission-gated share, and the paged refer history. The
 * order matters: the friends join before the tab is reopened, so the counts include them. The
 * share loop runs the denied answer before the granted one, so the chooser is the next started
 * activity once the loop ends.
 */
package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.widget.NestedScrollView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_ReferHistoryActivity;
import app.earn.taskbuudy.BUD_Api.BUD_ApisClient;
import app.earn.taskbuudy.BUD_Api.BUD_ApisInterface;
import app.earn.taskbuudy.BUD_Fragments.BUD_ReferPointHistoryFragment;
import app.earn.taskbuudy.BUD_Fragments.ReferFragment;
import app.earn.taskbuudy.BUD_Utils.BUD_AESCipher;
import stubhost.AppHost;

/** J12: the refer tab's code, link and counts; copy, share, and the refer history's two tabs, paged. */
@RunWith(RobolectricTestRunner.class)
public class ReferTabTest {

    @Test
    public void codeCountsShareAndHistory() throws Exception {
        // nanoTime makes the address differ on every run, so a repeated run does not reuse an
        // account that already has referrals.
        String email = "ref" + System.nanoTime() + "@example.com";
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.signIn(email, "Ann Ray", null);
        AppHost.tap(home.findViewById(R.id.inviteLayout));
        // The copy button's label is the user's own invite code, read before any friend joins.
        String code = home.referFragment.btnCopyReferLink.getText().toString();
        // Eleven friends join with the code on their phones; Ann opens the refer tab again.
        for (int i = 1; i <= 11; i++)
            friendJoins(i + email, "Friend " + i, code);
        // The "invite" type extra brings home up on the refer tab; referFragment is read from the
        // new activity right after.
        home = AppHost.start(BUD_HomeActivity.class, new Intent().putExtra("type", "invite"));
        AppHost.aSecond(home.getWindow().getDecorView());
        ReferFragment refer = home.referFragment;
        List<String> texts = AppHost.allTexts(refer.getView());
        // Each count's number comes just before its label in the collected texts, so it is read at
        // the label's index minus one; 11 referrals give 1100 points.
        assertEquals("11", texts.get(texts.indexOf("Referrals") - 1));
        assertEquals("1100", texts.get(texts.indexOf("Points earned") - 1));
        assertTrue(texts.contains(code));

        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        AppHost.tap(refer.btnCopyReferLink);
        assertEquals("TaskBuudy Invite Code: " + code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AppHost.tap(refer.getView().findViewById(R.id.btnCopyEarn2));
        assertEquals("TaskBuudy Referral Link: https://taskbuudy.app/invite?code=" + code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Share: it asks for storage access (the system's permission screen). The read permission,
        // whose answer decides, is declared for this SDK (the write one only up to SDK 28).
        // Denied: a toast. Allowed: the share image is downloaded, then the share sheet opens.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These are the permissions the manifest declares, fetched with GET_PERMISSIONS so the
        // asked-for name can be checked against them.
        String[] declared = home.getPackageManager().getPackageInfo(home.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // The same share button is tapped twice, first answered with denied and then with granted;
        // only the granted round downloads the image and opens the chooser.
        for (int answer : new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            AppHost.tap(refer.getView().findViewById(R.id.btnCopycode));
            JobSteps.idle(100);
            // The permission request appears as a started activity whose extras list the
            // permission names being asked for.
            Intent asked = shadowOf(home).getNextStartedActivity();
            String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            // The first name asked must be one the manifest declares, or the system would never
            // grant it.
            assertTrue(Arrays.asList(declared).contains(names[0]));
            if (answer == PackageManager.PERMISSION_GRANTED)
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[0]);
            // The results array answers the first name with the round's answer and any second name
            // with denied, so only the first permission decides.
            shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {answer, PackageManager.PERMISSION_DENIED}));
            JobSteps.idle(100);
            if (answer == PackageManager.PERMISSION_DENIED)
                assertEquals("Allow storage permissions!", ShadowToast.getTextOfLatestToast());
        }
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Join TaskBuudy with my code " + code));
        assertEquals("image/*", share.getType());
        // A non-empty share.png in the public Pictures folder shows that the download wrote the
        // image before sharing.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share.png").length() > 0);

        // The history: ten referral credits a page; the end of the list brings the next page.
        AppHost.tap(refer.getView().findViewById(R.id.btnReferralList));
        BUD_ReferHistoryActivity history = (BUD_ReferHistoryActivity) AppHost.next(home);
        AppHost.aSecond(history.getWindow().getDecorView());
        BUD_ReferPointHistoryFragment points = history.tabAdapter.pointHistoryFragment;
        // The first page holds ten of the eleven referral credits.
        assertEquals(10, points.items.size());
        NestedScrollView scroll = points.getView().findViewById(R.id.nested_scroll_view);
        // The child's measured height minus the viewport's height is the furthest scroll; for
        // example, content of 3000 in a 1800 view scrolls to 1200, the end that asks for page two.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        AppHost.aSecond(history.getWindow().getDecorView());
        // Friend 11 comes from the first page and Friend 1 from the second, so both pages were
        // loaded.
        assertTrue(AppHost.allTexts(points.getView()).containsAll(Arrays.asList("Referral: Friend 11", "Referral: Friend 1")));
        AppHost.tapText(history.findViewById(R.id.tabLayout), "Referred Users");
        assertTrue(AppHost.allTexts(history.tabAdapter.userHistoryFragment.getView()).containsAll(Arrays.asList("Friend 11", "Friend 2")));
    }

    /** A friend signs up with the code: the app's sign-in request, sent from the friend's phone. */
    private static void friendJoins(String email, String name, String code) throws Exception {
        // RANDOM is 7, the same value passed as signIn's second argument.
        String body = new JSONObject().put("emailId", email).put("firstName", name).put("lastName", "")
                .put("profileImage", "").put("referralCode", code).put("RANDOM", 7).toString();
        // The body is encrypted and encoded with the app's own cipher, as the app sends it.
        // execute() runs synchronously, so each friend is registered before the next iteration.
        BUD_ApisClient.getRetrofit().create(BUD_ApisInterface.class)
                .signIn("", "7", BUD_AESCipher.encode(new BUD_AESCipher().encrypt(body))).execute();
    }
}
