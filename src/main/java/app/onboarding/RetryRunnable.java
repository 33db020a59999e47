package app.onboarding;

/**
 * Fetches the remote configuration again and listens for the result with the same kind, while the
 * terms screen is still attached; once it is gone, the retries stop.
 */
public final class RetryRunnable implements Runnable {
    public final TermsFragment fragment;
    // 0: the fetch posted for onResume's listener, 1: for onViewCreated's
    public final int kind;

    public RetryRunnable(TermsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getRemoteConfig().fetchAndActivate().addOnCompleteListener(fragment.requireActivity(), new ConfigFetchListener(fragment, kind));
    }
}
