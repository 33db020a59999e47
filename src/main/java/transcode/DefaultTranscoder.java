package transcode;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/** Glide's UnitTranscoder under the name the load-path cache copy uses. */
public final class DefaultTranscoder<Z> extends UnitTranscoder<Z> {
}
