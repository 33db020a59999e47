package app.onboarding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Shows the fetched terms and privacy policy and enables Accept; after a failed fetch it tries
 * again through the fragment's handler.
 */
public final class ConfigFetchListener implements OnCompleteListener<Boolean> {
    public final TermsFragment fragment;
    // 0: listening from onResume, 1: from onViewCreated; a retry keeps the kind
    public final int kind;

    public ConfigFetchListener(TermsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (!task.isSuccessful()) {
            fragment.handler.postDelayed(kind == 0 ? fragment.fetchRunnable : fragment.retryRunnable, 2000);
            return;
        }
        fragment.terms = fragment.getRemoteConfig().getString("terms");
        fragment.privacyPolicy = fragment.getRemoteConfig().getString("privacy_policy");
        ((TextView) fragment.binding.boostate6).setText(fragment.getTerms());
        ((TextView) fragment.binding.boostate5).setText(fragment.getPrivacyPolicy());
        ((ProgressBar) fragment.binding.textPaint).setVisibility(View.GONE);
        fragment.acceptButton.setEnabled(true);
    }
}
