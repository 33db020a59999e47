/*
 * Lets callers configure Glide request options through short default methods, each casting the
 * implementing object to BaseRequestOptions, calling one Glide option method and casting the
 * result back to a_2 so calls can be chained. The interface holds no state; every setting lives in
 * the implementing object. Chains work only when the implementer is itself a BaseRequestOptions
 * subclass. Any other implementer makes self throw ClassCastException on the first default call.
 */
package a3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Glide's BaseRequestOptions as the generated request API (app/apkicon) calls it, by the letters R8 gave
 * its methods. Implemented by a3.e_2 (RequestOptions) and e2.g_2 (RequestBuilder); c_5 = clone is theirs.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface a_2<T> {
    // Casts on every call rather than storing a reference, because an interface cannot hold
    // instance fields.
    private BaseRequestOptions self() {
        return (BaseRequestOptions) this;
    }

    // Left abstract so each implementer supplies its own copy; e_2 returns super.clone().
    a_2 c_5();

    // Merges the settings of options into this one, so options must also be a BaseRequestOptions
    // or the cast throws.
    default a_2 a(a_2 options) {
        return (a_2) self().apply((BaseRequestOptions) options);
    }

    default a_2 b() {
        return (a_2) self().autoClone();
    }

    default a_2 d(Class resourceClass) {
        return (a_2) self().decode(resourceClass);
    }

    default a_2 e(DiskCacheStrategy strategy) {
        return (a_2) self().diskCacheStrategy(strategy);
    }

    default a_2 f(DownsampleStrategy strategy) {
        return (a_2) self().downsample(strategy);
    }

    // In Glide, options locked this way reject later changes unless autoClone (b) was set, which
    // makes changes go to a copy.
    default a_2 h() {
        return (a_2) self().lock();
    }

    default a_2 i() {
        return (a_2) self().centerCrop();
    }

    default a_2 j() {
        return (a_2) self().centerInside();
    }

    default a_2 k() {
        return (a_2) self().circleCrop();
    }

    // Target size in pixels, used in place of the view's measured size.
    default a_2 m(int width, int height) {
        return (a_2) self().override(width, height);
    }

    default a_2 n(int resourceId) {
        return (a_2) self().placeholder(resourceId);
    }

    default a_2 o(Drawable drawable) {
        return (a_2) self().placeholder(drawable);
    }

    default a_2 p(Priority priority) {
        return (a_2) self().priority(priority);
    }

    default a_2 r(Option option, Object value) {
        return (a_2) self().set(option, value);
    }

    default a_2 s(Key signature) {
        return (a_2) self().signature(signature);
    }

    default a_2 t(float sizeMultiplier) {
        return (a_2) self().sizeMultiplier(sizeMultiplier);
    }

    default a_2 u(boolean skip) {
        return (a_2) self().skipMemoryCache(skip);
    }

    default a_2 v(int timeoutMs) {
        return (a_2) self().timeout(timeoutMs);
    }

    // Passes required as true, so a transformation that cannot handle the resource makes the load
    // fail rather than being skipped.
    default a_2 w(Transformation transformation) {
        return x(transformation, true);
    }

    default a_2 x(Transformation transformation, boolean required) {
        // The cast is unchecked and erased at runtime, so a non-Bitmap transformation is not
        // rejected here.
        Transformation<Bitmap> t = (Transformation<Bitmap>) transformation;
        return (a_2) (required ? self().transform(t) : self().optionalTransform(t));
    }

    // When true, a load whose result is not already cached fails instead of fetching the data.
    default a_2 z(boolean onlyRetrieveFromCache) {
        return (a_2) self().onlyRetrieveFromCache(onlyRetrieveFromCache);
    }
}
