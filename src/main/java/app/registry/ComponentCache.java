package app.registry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import collection.KeyedMap;
import key.ClassPairKey;
import load.DecodeStep;
import load.LoadChain;
import transcode.DefaultTranscoder;

/**
 * Holds {@link LoadChain} instances by key.
 *
 */
public class ComponentCache {

    /**
     * One shared Object-typed chain with a single decode step; the same instance serves every key.
     */
    public static final LoadChain<?, ?, ?> EMPTY_LOADER =
            new LoadChain<>(Object.class, Object.class, Object.class,
                    Collections.singletonList(new DecodeStep<>(Object.class, Object.class, Object.class,
                            Collections.emptyList(), new DefaultTranscoder<>(), null)),
                    null);
    public final KeyedMap<ClassPairKey, LoadChain<?, ?, ?>> loaders = new KeyedMap<>();
    /**
     * Starts null; atomic so the latest key can be swapped without locking.
     */
    public final AtomicReference<ClassPairKey> lastKey = new AtomicReference<>();
}
