/*
 * Subclasses e2.g_2 so that chained calls keep returning ApkRequestBuilder. Most overrides cast
 * the parent's result to this type, while A, H, J, K and M call the parent and then return this.
 * Three methods take a different route from the parent's method of the same name: a goes through
 * super.B_2, w goes through x(transformation, true), and clone returns c_5(). The casts check only
 * the raw class at run time, so TranscodeType itself is never verified.
 */
package app.apkicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;

import java.util.ArrayList;

public class ApkRequestBuilder<TranscodeType> extends e2.g_2 {

    /**
     * Passes all four arguments to the parent unchanged; this builder keeps no state of its own.
     */
    public ApkRequestBuilder(Glide imageLoader, e2.h_2 requestManager, Class transcodeClass, Context context) {
        super(imageLoader, requestManager, transcodeClass, context);
    }

    @Override
    public ApkRequestBuilder<TranscodeType> c_5() {
        // The cast throws ClassCastException if the parent's copy is not an ApkRequestBuilder.
        return (ApkRequestBuilder<TranscodeType>) super.c_5() ;
    }

    @Override
    public e2.g_2 A(RequestListener requestListener) {
        // A null listener is not passed up, so the call leaves the builder as it was and still
        // returns it.
        if (requestListener != null) {
            super.A(requestListener);
        }
        return this;
    }


    @Override
    public e2.g_2 B_2(a3.a_2 baseRequestOptions) {
        // B_2 is also where a(...) below sends its options, so both methods apply options the same
        // way.
        return (ApkRequestBuilder<TranscodeType>)super.B_2(baseRequestOptions);
    }

    @Override
    public e2.g_2 H(Uri uri) {
        // The model goes to the parent's load. J and K below do the same.
        super.H(uri);
        return this;
    }

    @Override
    public e2.g_2 I(Integer integer) {
        return (ApkRequestBuilder<TranscodeType>)super.I(integer);
    }

    @Override
    public e2.g_2 J(Object o) {
        super.J(o);
        return this;
    }

    @Override
    public e2.g_2 K(String s) {
        super.K(s);
        return this;
    }

    @Override
    public e2.g_2 M(float multiplier) {
        // Returns this rather than the parent's result, so the chain stays on this builder
        // whatever the parent returns.
        super.M(multiplier);
        return this;
    }

    @Override
    public a3.a_2 a(a3.a_2 requestOptions) {
        // Calls super.B_2 instead of super.a, so the parent's own a is not used for this builder.
        return (ApkRequestBuilder<TranscodeType>)super.B_2(requestOptions);
    }

    @Override
    public ApkRequestBuilder<TranscodeType> clone() {
        // Java's clone is answered by c_5, so both return the same kind of copy.
        return c_5();
    }

    @Override
    public a3.a_2 d(Class resourceClass) {
        return (ApkRequestBuilder<TranscodeType>)super.d(resourceClass);
    }

    @Override
    public a3.a_2 e(DiskCacheStrategy diskCacheStrategy) {
        return (ApkRequestBuilder<TranscodeType>)super.e(diskCacheStrategy);
    }

    @Override
    public a3.a_2 f(DownsampleStrategy strategy) {
        return (ApkRequestBuilder<TranscodeType>)super.f(strategy);
    }

    @Override
    public a3.a_2 i() {
        return (ApkRequestBuilder<TranscodeType>)super.i();
    }

    @Override
    public a3.a_2 j() {
        return (ApkRequestBuilder<TranscodeType>)super.j();
    }

    @Override
    public a3.a_2 k() {
        return (ApkRequestBuilder<TranscodeType>)super.k();
    }

    @Override
    public a3.a_2 m(int width, int height) {
        return (ApkRequestBuilder<TranscodeType>)super.m(width, height);
    }

    @Override
    public a3.a_2 n(int res) {
        return (ApkRequestBuilder<TranscodeType>)super.n(res);
    }

    @Override
    public a3.a_2 o(Drawable placeholder) {
        return (ApkRequestBuilder<TranscodeType>)super.o(placeholder);
    }

    @Override
    public a3.a_2 p(Priority priority) {
        return (ApkRequestBuilder<TranscodeType>)super.p(priority);
    }

    @Override
    public a3.a_2 r(Option option, Object value) {
        return (ApkRequestBuilder<TranscodeType>)super.r(option, value);
    }

    @Override
    public a3.a_2 v(int value) {
        return (ApkRequestBuilder<TranscodeType>)super.v(value);
    }

    @Override
    public a3.a_2 s(Key signature) {
        return (ApkRequestBuilder<TranscodeType>)super.s(signature);
    }

    @Override
    public a3.a_2 t(float sizeMultiplier) {
        return (ApkRequestBuilder<TranscodeType>)super.t(sizeMultiplier);
    }

    @Override
    public a3.a_2 u(boolean skipMemoryCache) {
        return (ApkRequestBuilder<TranscodeType>)super.u(skipMemoryCache);
    }

    @Override
    public a3.a_2 w(Transformation transformation) {
        // Calls x with true rather than super.w; the cast assumes that x returns this builder
        // type.
        return (ApkRequestBuilder<TranscodeType>)x(transformation, true );
    }

    @Override
    public a3.a_2 z(boolean onlyRetrieveFromCache) {
        return (ApkRequestBuilder<TranscodeType>)super.z(onlyRetrieveFromCache);
    }
}
