/*
 * Stand-in for the MVVMHabit library's response envelope (no registry serves the library):
 * {"code": 200, "msg": "...", "result": ...} as the app's backend answers.
 */
package me.goldze.mvvmhabit.http;

public class BaseResponse<T> {
    public static final int OK = 200;
    /** The backend's answer to a missing or expired token. */
    public static final int TOKEN_REFUSED = 401;

    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public boolean isOk() {
        return code == OK;
    }

    /** A response the backend marked as failed, carrying its message. */
    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
