/*
 * Stand-in for the image loader's disk cache strategy as the sticker grids call it under its
 * short name: maps onto Glide 3.7.0's DiskCacheStrategy.
 */
package com.a.a.d.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public enum b_2 {
    /** Caches the image as read from its source. */
    SOURCE(DiskCacheStrategy.SOURCE);

    public final DiskCacheStrategy strategy;

    b_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
