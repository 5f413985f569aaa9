/*
 * Wallet row handler that starts BUD_WalletActivity from the fragment. ProfileFragment makes this
 * row visible only when "isLogin" is true and hides it otherwise.
 */
package app.earn.taskbuudy.BUD_Fragments;

import android.content.Intent;
import android.view.View;

import app.earn.taskbuudy.BUD_Activity.BUD_WalletActivity;

class ProfileWalletClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileWalletClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), BUD_WalletActivity.class));
    }
}
