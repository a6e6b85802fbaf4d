/*
 * Process-wide record of loaded feature types, shared by FeatureLoader's request and isReady;
 * every access holds the instance's lock.
 */
package com.ss.union.game.sdk.feature;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton that keeps which feature types are loaded; release drops them all.
 */
public class FeatureManager {
    private static final FeatureManager instance = new FeatureManager();
    private final Set<Integer> loaded = new HashSet<>();

    private FeatureManager() {
    }

    public static FeatureManager getInstance() {
        return instance;
    }

    /**
     * Package-private, so only the feature package reads and changes the set.
     */
    synchronized boolean isLoaded(int type) {
        return loaded.contains(type);
    }

    synchronized void setLoaded(int type) {
        loaded.add(type);
    }

    /**
     * After release every type reports not loaded, so the next request for a type loads it again.
     */
    public synchronized void release() {
        loaded.clear();
    }
}
