/*
 * Declares a file encoder for resources that also reports its encode strategy for given options.
 */
package app.cache.key;

import com.bumptech.glide.load.EncodeStrategy;

import com.bumptech.glide.load.engine.Resource;

public interface EncoderProvider<T> extends FileEncoder<Resource<T>> {
  EncodeStrategy getEncoder(Options options);
}
