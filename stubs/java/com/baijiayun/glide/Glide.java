/*
 * Stand-in for the live-class SDK's bundled image loader (com.baijiayun.glide): hands on to
 * Glide 4.9.0.
 */
package com.baijiayun.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baijiayun.glide.request.RequestOptions;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(com.bumptech.glide.Glide.with(context));
    }

    public static final class RequestManager {
        private final com.bumptech.glide.RequestManager manager;

        RequestManager(com.bumptech.glide.RequestManager manager) {
            this.manager = manager;
        }

        public RequestBuilder load(String url) {
            return new RequestBuilder(manager.load(url));
        }

        public RequestBuilder load(Integer resourceId) {
            return new RequestBuilder(manager.load(resourceId));
        }

        /**
         * Returns this same manager in this stub, whereas Glide 4.9.0's asDrawable returns a
         * RequestBuilder of drawables.
         */
        public RequestManager asDrawable() {
            return this;
        }
    }

    public static final class RequestBuilder {
        private com.bumptech.glide.RequestBuilder<Drawable> builder;

        RequestBuilder(com.bumptech.glide.RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public RequestBuilder apply(RequestOptions options) {
            builder = builder.apply(options.options);
            return this;
        }

        public void into(ImageView view) {
            builder.into(view);
        }
    }
}
