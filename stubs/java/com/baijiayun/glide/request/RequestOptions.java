/*
 * Stand-in for the live-class SDK's bundled image loader (com.baijiayun.glide): request options,
 * handed on to Glide 4.9.0.
 */
package com.baijiayun.glide.request;

public class RequestOptions {
    public com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();

    public RequestOptions error(int resourceId) {
        options = options.error(resourceId);
        return this;
    }
}
