package core;

import com.bumptech.glide.load.engine.Resource;

/** Glide's Resource under the name the cache-key copy uses. */
public interface DataResource<T> extends Resource<T> {
}
