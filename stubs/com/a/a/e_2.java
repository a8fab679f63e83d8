/*
 * Stand-in for the image loader as the sticker grids call it under its short names: hands the
 * work on to Glide 3.7.0 (with, load, diskCacheStrategy, into).
 */
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.d.b.b_2;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class e_2 {
    private final RequestManager requests;

    private e_2(RequestManager requests) {
        this.requests = requests;
    }

    /** The loader for context. */
    public static e_2 b(Context context) {
        return new e_2(Glide.with(context));
    }

    /** A request for the image at path, such as "///android_asset/Folder/a.png". */
    public Request a(String path) {
        return new Request(requests.load(path));
    }

    public static final class Request {
        private DrawableRequestBuilder<String> builder;

        Request(DrawableRequestBuilder<String> builder) {
            this.builder = builder;
        }

        /** Caches the image as the given strategy says. */
        public Request a(b_2 strategy) {
            builder = builder.diskCacheStrategy(strategy.strategy);
            return this;
        }

        /** Loads the image into view. */
        public void a(ImageView view) {
            builder.into(view);
        }
    }
}
