/*
 * Checked exception carrying a numeric error code beside its message; the code stays -1 until
 * setErrorCode is called, since neither constructor sets it.
 */
package com.telvato.exception;

/**
 * 通用异常类
 *
 */
public final class ApiException extends Exception {

    /**
     * 错误码
     */
    protected int errorCode = -1;

    /**
     * 空的构造函数
     */
    public ApiException() {}

    /**
     * 自定义消息的构造函数
     *
     * @param detailMessage 详细的异常信息
     */
    public ApiException(final String detailMessage) {
        super(detailMessage);
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }
}
