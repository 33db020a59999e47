/*
 * Subclasses Glide's RequestManager and keeps the Glide instance and context, so l can build a g_2
 * for any resource class. n presets Drawable and m presets Bitmap; r, s, p and q each start a
 * Drawable load from a model, string, Uri or resource id.
 */
package e2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/** Glide's RequestManager with the lettered calls the generated request API makes; builders are e2.g_2. */
public class h_2 extends RequestManager {
    /** decodeTypeOf(Bitmap).lock() */
    public static final a3.e_2 x = (a3.e_2) new a3.e_2().d(Bitmap.class).h();
    /**
     * Each new builder that l makes needs both of these.
     */
    public final Glide m;
    public final Context n;

    public h_2(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
        this.m = glide;
        this.n = context;
    }

    public g_2 l(Class resourceClass) {
        return new g_2<>(m, this, resourceClass, n);
    }

    public g_2 m() {
        // Each call makes a new Bitmap builder and applies x to it; x is static, so every such
        // builder gets the same options.
        return l(Bitmap.class).B_2(x);
    }

    public g_2 n() {
        return l(Drawable.class);
    }

    public g_2 r(Object model) {
        return n().J(model);
    }

    public g_2 s(String string) {
        return n().K(string);
    }

    public g_2 p(Uri uri) {
        return n().H(uri);
    }

    public g_2 q(Integer resourceId) {
        return n().I(resourceId);
    }

    /**
     * Glide applies a manager's default options when it constructs a builder, so only builders
     * made after this call see the change.
     */
    public void u(a3.e_2 options) {
        setRequestOptions(options);
    }
}
