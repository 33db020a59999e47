/*
 * Adapts a Fragment to ResultLauncher through the AndroidX result API. It registers one launcher
 * at construction, and the results of that launcher go to a TaskDispatcher built around this
 * object.
 */
package app.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

public final class FragmentResultLauncher implements ResultLauncher {

    public final Fragment fragment;
    public final ActivityResultLauncher<Intent> launcher;

    public Integer pendingRequestCode;
    public SimpleStorageHelper callback;

    /** The name TaskDispatcher reads {@link #callback} by. */
    public SimpleStorageHelper getStorage() {
        return callback;
    }

    public FragmentResultLauncher(Fragment fragment) {
        this.fragment = fragment;
        // Registration sits in the constructor because the AndroidX Fragment result API requires
        // it before the fragment is started.
        this.launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TaskDispatcher(this));
    }

    @Override
    public Context getContext() {
        return fragment.requireContext();
    }

    @Override
    public void launch(Intent intent, int requestCode) {
        // The StartActivityForResult contract carries no request code, so the code is kept in this
        // field before the intent is launched.
        this.pendingRequestCode = requestCode;
        launcher.launch(intent, null);
    }
}
