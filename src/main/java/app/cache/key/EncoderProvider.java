package app.cache.key;

import com.bumptech.glide.load.EncodeStrategy;

import core.DataResource;

public interface EncoderProvider<T> extends FileEncoder<DataResource<T>> {
  /**
   * Chooses the encode strategy from options; the writing itself comes from FileEncoder.
   */
  EncodeStrategy getEncoder(Options options);
}
