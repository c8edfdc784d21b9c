// Stand-in for the name the code calls Glide by (com.bumptech.glide.i): a thin front for the real
// Glide 3.7.0. i.c(context) is Glide.with(context), .a(url) is load(url), .a()/.b()/.c() are the
// sizing steps (centerCrop, fitCenter, dontAnimate) and .a(imageView) is into(imageView).
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

public final class i {

    private i() {
    }

    public static Requests c(Context context) {
        return new Requests(Glide.with(context));
    }

    public static final class Requests {
        private final RequestManager requestManager;

        Requests(RequestManager requestManager) {
            this.requestManager = requestManager;
        }

        public Request a(String url) {
            return new Request(requestManager.load(url));
        }
    }

    public static final class Request {
        private DrawableRequestBuilder<String> builder;

        Request(DrawableRequestBuilder<String> builder) {
            this.builder = builder;
        }

        /** centerCrop */
        public Request a() {
            builder = builder.centerCrop();
            return this;
        }

        /** fitCenter */
        public Request b() {
            builder = builder.fitCenter();
            return this;
        }

        /** dontAnimate */
        public Request c() {
            builder = builder.dontAnimate();
            return this;
        }

        /** into */
        public Target<GlideDrawable> a(ImageView imageView) {
            return builder.into(imageView);
        }
    }
}
