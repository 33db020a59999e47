/*
 * Subclasses Glide's RequestBuilder with short-named methods that call load, apply, addListener
 * and thumbnail. Each casts the returned builder back to g_2, so chains keep this type. It also
 * implements a3.a_2 over itself.
 */
package e2;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/** Glide's RequestBuilder with the lettered calls the generated request API makes. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class g_2<TranscodeType> extends RequestBuilder<TranscodeType> implements a3.a_2<g_2<TranscodeType>> {
    public g_2(Glide glide, h_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public a3.a_2 c_5() {
        // RequestBuilder.clone reaches Object.clone, which keeps the runtime class, so the copy is
        // still a g_2 and the cast holds.
        return (a3.a_2) super.clone();
    }

    public g_2 A(RequestListener listener) {
        return (g_2) addListener(listener);
    }

    public g_2 B_2(a3.a_2 options) {
        return (g_2) apply((BaseRequestOptions) options);
    }

    public g_2 H(Uri uri) {
        return (g_2) load(uri);
    }

    public g_2 I(Integer resourceId) {
        return (g_2) load(resourceId);
    }

    public g_2 J(Object model) {
        return (g_2) load(model);
    }

    public g_2 K(String string) {
        return (g_2) load(string);
    }

    // The multiplier is a fraction of the target size, from 0 to 1; for example, 0.25f first loads
    // a quarter-size thumbnail.
    public g_2 M(float sizeMultiplier) {
        return (g_2) thumbnail(sizeMultiplier);
    }
}
