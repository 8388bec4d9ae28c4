/* Stand-in for the live-class SDK (not to be had here): an upload's response. */
package com.baijiahulian.common.networkv2;

import okhttp3.Response;

public class BJResponse {
    private final Response response;

    public BJResponse(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
