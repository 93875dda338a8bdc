/*
 * Bundles the shared loading components (array, bitmap and int-array pools, decoder registry,
 * component list, engine holder and request listeners) on top of the application context. The
 * constructor stores each argument as given and wraps the request manager provider in
 * registryLazy. getRegistry reads that wrapper through get() on each call. The static
 * defaultRequestOptions is built once at class load.
 */
package com.bumptech.glide;

import engine.EngineHolder;
import engine.LazyValue;

import pool.ArrayBufferPool;

import listeners.RequestListenerList;

import requests.RequestBuilderFactory;

import decode.DefaultDecodeFormat;

import render.BitmapPoolHolder;

import com.bumptech.glide.manager.RequestManagerProvider;

import registry.DecoderRegistry;

import cache.IntArrayPool;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

public final class GlideContext extends ContextWrapper {
    /**
     * One instance shared by every GlideContext, created in the static block with decodeFormat set
     * to DEFAULT.
     */
    public static final GlobalOptionsBuilder defaultRequestOptions;
    public final ArrayBufferPool arrayPool;
    public final BitmapPoolHolder bitmapPool;
    public final IntArrayPool memoryCache;
    public final List registeredComponents;
    public final EngineHolder engine;
    public final int logLevel;
    public final RequestListenerList requestTracker;
    public final LazyValue registryLazy;
    public final DecoderRegistry decodeCache;
    public RequestBuilderFactory requestBuilderFactory;

    static {
        GlobalOptionsBuilder globalOptionsBuilder = new GlobalOptionsBuilder();
        globalOptionsBuilder.decodeFormat = DefaultDecodeFormat.DEFAULT;
        defaultRequestOptions = globalOptionsBuilder;
    }

    public GlideContext(
            Context context,
            ArrayBufferPool arrayPool,
            RequestManagerProvider requestManagerProvider,
            BitmapPoolHolder bitmapPoolHolder,
            IntArrayPool intArrayPool,
            DecoderRegistry decoderRegistry,
            List list,
            EngineHolder engineHolder,
            RequestListenerList requestListenerList) {
        // Wraps the application context, not the passed context, so an Activity or other
        // short-lived context is never held as the base.
        super(context.getApplicationContext());
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPoolHolder;
        this.memoryCache = intArrayPool;
        this.registeredComponents = list;
        this.decodeCache = decoderRegistry;
        this.engine = engineHolder;
        this.requestTracker = requestListenerList;
        // Fixed at 4 rather than taken from any argument.
        this.logLevel = 4;
        this.registryLazy = new LazyValue(requestManagerProvider);
    }

    public final OptionClickListener getRegistry() {
        // The cast throws ClassCastException if get() returns anything that is not an
        // OptionClickListener.
        return (OptionClickListener) this.registryLazy.get();
    }
}
