/* Stand-in for the live-class SDK (not to be had here): a failed upload. */
package com.baijiahulian.common.networkv2;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
