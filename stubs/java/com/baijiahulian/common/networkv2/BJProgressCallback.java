/* Stand-in for the live-class SDK (not to be had here): an upload's progress, failure or response. */
package com.baijiahulian.common.networkv2;

public interface BJProgressCallback {
    void onProgress(long progress, long max);

    void onFailure(HttpException e);

    void onResponse(BJResponse response);
}
