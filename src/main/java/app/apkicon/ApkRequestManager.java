/*
 * Makes every request builder it creates an ApkRequestBuilder. l builds one, and the model entry
 * points r, s, p and q start from n() and pass the model on through J, K, H or I. u makes sure the
 * stored options are ApkRequestOptions by wrapping any other options before handing them to the
 * parent.
 */
package app.apkicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class ApkRequestManager extends e2.h_2 {

    public ApkRequestManager(Glide imageLoader,
                       Lifecycle lifecycle,
                       RequestManagerTreeNode treeNode,
                       Context context) {
        super(imageLoader, lifecycle, treeNode, context);
    }

    @Override
    public e2.g_2 m() {
        // Starts a Bitmap builder through l and applies the static options e2.h_2.x to it.
        return (ApkRequestBuilder<Bitmap>) l(Bitmap.class).B_2(e2.h_2.x);
    }

    @Override
    public e2.g_2 n() {
        return (ApkRequestBuilder) super.n();
    }

    @Override
    public e2.g_2 l(Class resourceClass) {
        return new ApkRequestBuilder<>(m, this, resourceClass, n);
    }

    @Override
    public e2.g_2 r(Object o) {
        return (ApkRequestBuilder<Object>)n().J(o);
    }

    @Override
    public e2.g_2 s(String s) {
        return (ApkRequestBuilder<Object>)n().K(s);
    }

    @Override
    public e2.g_2 p(Uri uri) {
        return (ApkRequestBuilder<Object>)n().H(uri);
    }

    @Override
    public e2.g_2 q(Integer integer) {
        return (ApkRequestBuilder<Object>)n().I(integer);
    }

    @Override
    public void u(a3.e_2 toSet) {
        if (toSet instanceof ApkRequestOptions) {
            super.u(toSet);
        } else {
            // Merges toSet into a fresh ApkRequestOptions through applyOption.
            super.u(new ApkRequestOptions().applyOption(toSet));
        }
    }

}
