/*
 * Builds the first-run terms and privacy screen. onCreateView inflates the layout into a
 * StyleAttributes binding, and onViewCreated reads that binding to get the accept button and
 * progress bar. onViewCreated then fetches Firebase Remote Config, with each result going to a
 * ConfigFetchListener. The accept button starts disabled, and while it stays disabled onResume
 * fetches again. onResume and onPause add and clear a window flag and system UI state as a pair,
 * so the full-screen layout lasts only while the fragment is resumed.
 */
package app.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.ui.binding.StyleAttributes;
import app.home.listener.ActionClickListener;
import g.b_2;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class TermsFragment extends Fragment {

    /**
     * Assigned from FirebaseRemoteConfig.getInstance() in onViewCreated; until then it is null and
     * getRemoteConfig throws.
     */
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    public StyleAttributes binding;

    public Button acceptButton;

    /**
     * Read through getTerms, which throws instead of returning null while this is unset.
     */
    public String terms;

    public String privacyPolicy;

    /**
     * Built with no Looper, so it posts to the looper of the thread that constructs the fragment.
     */
    public final Handler handler = new Handler();

    public final Runnable fetchRunnable = new RetryRunnable(this, 0);

    public final Runnable retryRunnable = new RetryRunnable(this, 1);

    public static final int DEFAULT_VALUE = 0;

    /**
     * Kotlin lateinit-style accessor that returns the value once set and otherwise throws
     * UninitializedPropertyAccessException naming the property.
     */
    public final String getTerms() {
        String str = this.terms;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("terms");
        // Never reached, because the intrinsic call above always throws; it only ends the method
        // for the compiler.
        throw null;
    }

    public final String getPrivacyPolicy() {
        String str = this.privacyPolicy;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("privacyPolicy");
        throw null;
    }

    /**
     * This throws instead of returning null, so it is usable only after onViewCreated has set remoteConfig.
     */
    public final FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = this.remoteConfig;
        if (remoteConfig != null) {
            return remoteConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(com.sollatec.betterfileexplorer.R.layout.fragment_first_screen, viewGroup, false);
        // Before each lookup, i is set to the ID being looked up, so on failure it still holds the
        // ID of the first view that came back null.
        int i = com.sollatec.betterfileexplorer.R.id.accept_terms_privacy;
        Button button = (Button) b_2.g(inflate, i);
        if (button != null) {
            i = com.sollatec.betterfileexplorer.R.id.better_content;
            TextView textView = (TextView) b_2.g(inflate, i);
            if (textView != null) {
                i = com.sollatec.betterfileexplorer.R.id.consent_textview;
                TextView textView2 = (TextView) b_2.g(inflate, i);
                if (textView2 != null) {
                    // The root view is both returned and passed twice to the binding constructor,
                    // once as the root and once as a child slot.
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    i = com.sollatec.betterfileexplorer.R.id.fullscreen_content;
                    TextView textView6 = (TextView) b_2.g(inflate, i);
                    if (textView6 != null) {
                        i = com.sollatec.betterfileexplorer.R.id.imageView7;
                        ImageView imageView = (ImageView) b_2.g(inflate, i);
                        if (imageView != null) {
                            i = com.sollatec.betterfileexplorer.R.id.progressBarLoadingTerms;
                            ProgressBar progressBar = (ProgressBar) b_2.g(inflate, i);
                            if (progressBar != null) {
                                this.binding = new StyleAttributes(constraintLayout, button, textView, textView2, constraintLayout, textView6, imageView, progressBar);
                                // Always passes, since the binding was just constructed on the
                                // line above.
                                Intrinsics.checkNotNull(this.binding);
                                return constraintLayout;
                            }
                        }
                    }
                }
            }
        }
        // With the IDs above, a null result for better_content leaves i at that ID, so the message
        // names the better_content resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, acceptButton stays null until onViewCreated runs again. onResume relies on it being set.
        this.acceptButton = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, binding stays null until onCreateView runs again. onViewCreated reads it without a null fallback.
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This undoes the flag that onResume adds, so layout without limits lasts only from onResume until onPause.
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // 512 = FLAG_LAYOUT_NO_LIMITS
                window.clearFlags(512);
            }
        }
        Activity currentActivity = getActivity();
        View decorView = null;
        if (currentActivity != null) {
            Window window = currentActivity.getWindow();
            if (window != null) {
                decorView = window.getDecorView();
            }
        }
        if (decorView != null) {
            // Zero resets every system UI visibility flag, undoing any hide or fullscreen state
            // set while resumed.
            decorView.setSystemUiVisibility(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // 512 = FLAG_LAYOUT_NO_LIMITS
                window.addFlags(512);
            }
        }
        // The accept button's enabled state serves as the "terms loaded" marker, so no separate
        // flag is kept.
        Button button = this.acceptButton;
        Boolean enabled;
        if (button == null) {
            enabled = null;
        } else {
            enabled = button.isEnabled();
        }
        // enabled is null only when acceptButton is null, which is the case before onViewCreated assigns it
        // or after onDestroy clears it.
        Intrinsics.checkNotNull(enabled);
        // Terms not loaded yet: listen for the remote config result again
        if (!enabled) {
            // The activity-scoped overload removes the listener when the activity stops, and this
            // listener is created with argument 0, where onViewCreated uses 1.
            getRemoteConfig().fetchAndActivate().addOnCompleteListener(requireActivity(), new ConfigFetchListener(this, 0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        StyleAttributes styleAttributes = this.binding;
        Intrinsics.checkNotNull(styleAttributes);
        // Each binding read is null-checked, because onViewCreated runs only after onCreateView
        // has set binding.
        this.acceptButton = (Button) styleAttributes.boostate3;
        StyleAttributes styleAttributes2 = this.binding;
        Intrinsics.checkNotNull(styleAttributes2);
        TextView textView = (TextView) styleAttributes2.boostate6;
        StyleAttributes styleAttributes3 = this.binding;
        Intrinsics.checkNotNull(styleAttributes3);
        ((ProgressBar) styleAttributes3.textPaint).setVisibility(0);
        // A single shared instance, which is why the settings below affect every fetch made
        // through it.
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "FirebaseRemoteConfig.getInstance()");
        this.remoteConfig = instance;
        // Minimum fetch interval of zero so values are always fetched fresh
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = builder.build();
        FirebaseRemoteConfig config = getRemoteConfig();
        config.setConfigSettingsAsync(firebaseRemoteConfigSettings);
        // setConfigSettingsAsync is not awaited here, so this fetch is started right after the
        // settings request.
        getRemoteConfig().fetchAndActivate().addOnCompleteListener(requireActivity(), new ConfigFetchListener(this, 1));
        Button button = this.acceptButton;
        Intrinsics.checkNotNull(button);
        // The button starts disabled. onResume treats a disabled button as terms not yet loaded and
        // registers a listener again.
        button.setEnabled(false);
        Button button2 = this.acceptButton;
        if (button2 != null) {
            // Registered only after the button is disabled, so clicks reach the listener only once
            // the button is enabled again.
            button2.setOnClickListener(new ActionClickListener(this));
        }
    }
}
