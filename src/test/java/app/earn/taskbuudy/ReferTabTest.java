package app.earn.taskbuudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_ReferHistoryActivity;
import app.earn.taskbuudy.BUD_Fragments.ReferFragment;
import stubhost.AppHost;

/** J12: the refer tab's code, link and counts; copy, share, and the refer history's two tabs. */
@RunWith(RobolectricTestRunner.class)
public class ReferTabTest {

    @Test
    public void codeCountsShareAndHistory() {
        String email = "ref" + System.nanoTime() + "@example.com";
        BUD_HomeActivity home = (BUD_HomeActivity) AppHost.signIn(email, "Ann Ray", null);
        AppHost.tap(home.findViewById(R.id.inviteLayout));
        String code = home.referFragment.btnCopyReferLink.getText().toString();
        assertEquals(8, code.length());
        // Two friends join with the code; Ann signs in again and sees them.
        AppHost.signIn("b" + email, "Bob Ray", code);
        AppHost.signIn("c" + email, "Cid Ray", code);
        home = (BUD_HomeActivity) AppHost.signIn(email, "Ann Ray", null);
        AppHost.tap(home.findViewById(R.id.inviteLayout));
        ReferFragment refer = home.referFragment;
        List<String> texts = AppHost.allTexts(refer.getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2", "Referrals", "200", "Points earned", code)));

        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        AppHost.tap(refer.btnCopyReferLink);
        assertEquals("TaskBuudy Invite Code: " + code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AppHost.tap(refer.getView().findViewById(R.id.btnCopyEarn2));
        assertEquals("TaskBuudy Referral Link: https://taskbuudy.app/invite?code=" + code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Share, storage allowed: the share image is downloaded, then the share sheet opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppHost.tap(refer.getView().findViewById(R.id.btnCopycode));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Join TaskBuudy with my code " + code));
        File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share.png");
        assertTrue(image.length() > 0);
        assertEquals("image/*", share.getType());

        AppHost.tap(refer.getView().findViewById(R.id.btnReferralList));
        BUD_ReferHistoryActivity history = (BUD_ReferHistoryActivity) AppHost.next(home);
        AppHost.aSecond(history.getWindow().getDecorView());
        assertTrue(AppHost.allTexts(history.tabAdapter.pointHistoryFragment.getView()).containsAll(Arrays.asList("Referral: Cid Ray", "Referral: Bob Ray")));
        AppHost.tapText(history.findViewById(R.id.tabLayout), "Referred Users");
        assertTrue(AppHost.allTexts(history.tabAdapter.userHistoryFragment.getView()).containsAll(Arrays.asList("Cid Ray", "Bob Ray")));
    }
}
