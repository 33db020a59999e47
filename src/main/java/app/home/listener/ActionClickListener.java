/*
 * Handles three kinds of click with one listener class. Each constructor stores its target and a
 * kind code, and onClick casts the target according to that code. Kind 0 passes the tab's key to
 * the tab's close listener. Kind 1 pops the settings fragment off its manager's back stack. Any
 * other kind records that the terms were accepted, finishes the current activity and starts
 * MainActivity.
 */
package app.home.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.onboarding.TermsFragment;
import app.settings.SettingsFragment;

import com.sollatec.betterfileexplorer.MainActivity;

import app.prefs.Prefs;

public final class ActionClickListener implements View.OnClickListener {
    // Selects the target type: 0 bubble tab, 1 settings fragment, 2 terms fragment
    public final int kind;
    /**
     * This is cast in onClick by kind, and the constructor that set kind fixes its type.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BubbleTab tab = (BubbleTab) target;
                OnBubbleCloseClickListener listener = tab.getOnBubbleCloseClickListener();
                // If the tab has no close listener, the click does nothing.
                if (listener != null) {
                    listener.onClose(tab.getKey());
                }
                return;
            case 1:
                SettingsFragment fragment = (SettingsFragment) target;
                fragment.getParentFragmentManager().popBackStack();
                return;
            // Only the TermsFragment constructor produces a kind other than 0 or 1.
            default:
                TermsFragment termsFragment = (TermsFragment) target;
                // Remember that the terms were accepted, then open the main screen
                Context applicationContext = termsFragment.requireContext().getApplicationContext();
                Prefs.putBoolean(applicationContext, "accepted_terms_privacy", true);
                termsFragment.requireActivity().finish();
                termsFragment.startActivity(new Intent(termsFragment.requireContext(), MainActivity.class));
                return;
        }
    }

    public ActionClickListener(SettingsFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    public ActionClickListener(TermsFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    public ActionClickListener(BubbleTab tab) {
        this.kind = 0;
        this.target = tab;
    }
}
