/*
 * Holds LoadPath instances keyed by MultiClassKey in an ArrayMap, along with a shared placeholder
 * path and an atomic slot for a single key.
 */
package app.registry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

/**
 * Holds {@link LoadPath} instances by key.
 *
 */
public class ComponentCache {

    /**
     * Typed Object throughout, with one DecodePath that holds no decoders and a UnitTranscoder.
     */
    public static final LoadPath<?, ?, ?> EMPTY_LOADER =
            new LoadPath<>(Object.class, Object.class, Object.class,
                    Collections.singletonList(new DecodePath<>(Object.class, Object.class, Object.class,
                            Collections.emptyList(), new UnitTranscoder<>(), null)),
                    null);
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loaders = new ArrayMap<>();
    /**
     * Being atomic, the slot can be read or replaced across threads without locking the map.
     */
    public final AtomicReference<MultiClassKey> lastKey = new AtomicReference<>();
}
