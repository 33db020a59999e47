/*
 * Final subclass of a3.e_2 whose overrides call the parent and cast the result back to
 * ApkRequestOptions, so chained option calls keep this type. applyOption is a typed entry into the
 * parent's a, used to wrap options of other classes. h returns this instead of the parent's
 * result, clone and c_5 both copy through super.c_5, and w goes through x(transformation, true)
 * rather than super.w.
 */
package app.apkicon;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class ApkRequestOptions extends a3.e_2 {
    public ApkRequestOptions applyOption(a3.a_2<?> options) {
        // Accepts any a3.a_2 options and merges them into this object through the parent's a; the
        // cast fails with ClassCastException if the parent returns another class.
        return (ApkRequestOptions) (super.a(options));
    }

    @Override
    public a3.a_2 a(a3.a_2 options) {
        return (ApkRequestOptions) super.a(options);
    }

    @Override
    public a3.a_2 b() {
        // The cast needs the parent to return this object or another ApkRequestOptions.
        return (ApkRequestOptions) super.b();
    }

    @Override
    public a3.a_2 c_5() {
        return (ApkRequestOptions) super.c_5();
    }

    @Override
    public ApkRequestOptions clone() {
        // Uses super.c_5 directly rather than this class's c_5, with the same cast on the result.
        return (ApkRequestOptions) super.c_5();
    }

    @Override
    public a3.a_2 d(Class resourceClass) {
        return (ApkRequestOptions) super.d(resourceClass);
    }

    @Override
    public a3.a_2 e(DiskCacheStrategy diskCacheStrategy) {
        return (ApkRequestOptions) super.e(diskCacheStrategy);
    }

    @Override
    public a3.a_2 f(DownsampleStrategy strategy) {
        return (ApkRequestOptions) super.f(strategy);
    }

    @Override
    public a3.a_2 h() {
        // This locks through the parent method and returns this object.
        super.h();
        return this;
    }

    @Override
    public a3.a_2 i() {
        return (ApkRequestOptions) super.i();
    }

    @Override
    public a3.a_2 j() {
        return (ApkRequestOptions) super.j();
    }

    @Override
    public a3.a_2 k() {
        return (ApkRequestOptions) super.k();
    }

    @Override
    public a3.a_2 m(int width, int height) {
        return (ApkRequestOptions) super.m(width, height);
    }

    @Override
    public a3.a_2 n(int res) {
        return (ApkRequestOptions) super.n(res);
    }

    @Override
    public a3.a_2 o(Drawable placeholder) {
        return (ApkRequestOptions) super.o(placeholder);
    }

    @Override
    public a3.a_2 p(Priority priority) {
        return (ApkRequestOptions) super.p(priority);
    }

    @Override
    public a3.a_2 r(Option option, Object value) {
        return (ApkRequestOptions) super.r(option, value);
    }

    @Override
    public a3.a_2 s(Key signature) {
        return (ApkRequestOptions) super.s(signature);
    }

    @Override
    public a3.a_2 t(float sizeMultiplier) {
        return (ApkRequestOptions) super.t(sizeMultiplier);
    }

    @Override
    public a3.a_2 u(boolean skipMemoryCache) {
        return (ApkRequestOptions) super.u(skipMemoryCache);
    }

    @Override
    public a3.a_2 w(Transformation transformation) {
        // x is called with true, the same argument the builder's w uses.
        return (ApkRequestOptions) x(transformation, true);
    }

    @Override
    public a3.a_2 z(boolean onlyRetrieveFromCache) {
        return (ApkRequestOptions) super.z(onlyRetrieveFromCache);
    }
}
