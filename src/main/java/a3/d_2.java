package a3;

import com.bumptech.glide.request.RequestListener;

/** Glide's RequestListener under the name R8 gave it. */
public interface d_2<R> extends RequestListener<R> {
}
