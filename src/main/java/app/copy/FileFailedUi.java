/*
 * Ends a failed copy on the UI side. FileCopyListener.onFailed builds it with the shared dialog
 * holder and the fragment. Its i method dismisses whatever the holder contains, if anything, and
 * then passes the fragment to FileUtilsKt.startAndFinish. As in the other UI steps, d makes a
 * fresh instance through c and runs i.
 */
package app.copy;

import ba.z_2;

import app.home.HomeFragment;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.FileUtilsKt$copy$1$2$6$onFailed$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
public final class FileFailedUi extends n9.h_2 implements s9.p_2<z_2, l9.d_2<? super i9.k_2>, Object> {

    public final HomeFragment fragment;
    public final Ref.ObjectRef<s1.d_2> dialog;


    public FileFailedUi(Ref.ObjectRef<s1.d_2> dialog, HomeFragment fragment, l9.d_2<? super FileFailedUi> continuation) {
        super(2, (l9.d_2) continuation);
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
        return (l9.d_2<i9.k_2>) (l9.d_2) new FileFailedUi(dialog, fragment, (l9.d_2<? super FileFailedUi>) continuation);
    }

    @Override
    public Object d(z_2 argument0, l9.d_2<? super i9.k_2> argument1) {
        return ((FileFailedUi) (Object) c(argument0, argument1)).i(i9.k_2.a);
    }

    public final Object i(Object obj) {
        w5.a_2.y(obj);
        s1.d_2 dialog = this.dialog.element;
        if (dialog != null) {
            dialog.dismiss();
        }

        // Runs even when the holder is empty, so the fragment step happens whether or not a dialog
        // was ever stored.
        FileUtilsKt.startAndFinish(this.fragment);
        return i9.k_2.a;
    }
}
