package app.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.k_2;

import contract.StartActivityContract;
import result.Launcher;

public final class FragmentResultLauncher implements ResultLauncher {

    public final k_2 fragment;
    public final Launcher<Intent> launcher;

    /**
     * Null until the first launch.
     */
    public Integer pendingRequestCode;
    public SimpleStorageHelper callback;

    public FragmentResultLauncher(k_2 fragment) {
        this.fragment = fragment;
        this.launcher = fragment.q0(new StartActivityContract(), new TaskDispatcher(this));
    }

    @Override
    public Context getContext() {
        return fragment.s0();
    }

    @Override
    public void launch(Intent intent, int requestCode) {
        // Stored here because launcher.launch takes no request code; a second launch before a
        // result arrives overwrites the earlier code.
        this.pendingRequestCode = requestCode;
        launcher.launch(intent, null);
    }
}
