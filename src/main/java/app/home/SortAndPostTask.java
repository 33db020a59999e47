/*
 * A Runnable with two jobs, chosen by which constructor built it. Kind 0 lists the fragment's
 * directory, sorts the entries into fragment.items, logs timings and posts a NewFileNameTask onto
 * the main recycler. Any other kind hands label and argument to the a method of the k5.b_2 target.
 * What the three fields mean depends on the kind, and only the constructors set them.
 */
package app.home;

import android.view.ViewGroup;

import app.ui.binding.FragmentHomeBinding;
import logging.Logger;
import app.tasks.NewFileNameTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;

import usb.file.UsbFile;

public final class SortAndPostTask implements Runnable {
    /**
     * The fragment constructor sets 0 and the k5.b_2 constructor sets 1; run() sends any nonzero
     * value to its default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final String label;
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OtgBrowserFragment fragment = (OtgBrowserFragment) this.target;
                final UsbFile file = (UsbFile) this.argument;
                final String newFileName = this.label;
                k2.p_2.f(fragment, "this$0");
                k2.p_2.f(file, "$file");
                k2.p_2.f(newFileName, "$newFileName");
                Logger.log("speed started");
                fragment.currentDirectory = file;
                final LinkedList<UsbFile> list = new LinkedList<>();
                UsbFile[] files = file.listFiles();
                Comparator comparator = OtgBrowserFragment.buildComparator(fragment, 0, false, false, 7);
                k2.p_2.f(files, "$this$sortWith");
                // An array with zero or one entry is already in order, so the sort is skipped.
                if (files.length > 1) {
                    Arrays.sort(files, comparator);
                }
                Collections.addAll(list, files);
                fragment.items = list;
                fragment.currentDirectory = file;
                k2.p_2.a(file.getPath(), "/");

                Logger.log("speed listed");
                final Date date = new Date();
                // items is sorted again with a fresh comparator built from the same arguments and
                // timed on its own. The log shows whole seconds, so 1500 ms / 1000 gives 1.
                Collections.sort(fragment.items, OtgBrowserFragment.buildComparator(fragment, 0, false, false, 7));
                Logger.log(k2.p_2.q("speed sorted ", (new Date().getTime() - date.getTime()) / 1000));

                MainViewModel viewModel = fragment.viewModel;
                k2.p_2.c(viewModel);
                FragmentHomeBinding binding = viewModel.getSelectedFiles().d();
                // If no binding is stored, or it has no mainRecycler, NewFileNameTask is never
                // posted; View.post queues it on the UI thread.
                if (binding != null) {
                    ViewGroup viewGroup = binding.mainRecycler;
                    if (viewGroup != null) {
                        viewGroup.post(new NewFileNameTask(fragment, newFileName));
                    }
                }
                break;
            default:
                k5.b_2 this$0 = (k5.b_2) this.target;
                String url = this.label;
                l8.d_2 it = (l8.d_2) this.argument;
                this$0.a(url, it);
                break;
        }
    }

    public SortAndPostTask(OtgBrowserFragment fragment, UsbFile file, String newFileName) {
        this.target = fragment;
        this.argument = file;
        this.label = newFileName;
        this.kind = 0;
    }

    public SortAndPostTask(k5.b_2 target, String label, l8.d_2 argument) {
        this.target = target;
        this.label = label;
        this.argument = argument;
        this.kind = 1;
    }
}
