package com.telvato.auth.request;

/**
 * 需要验签的请求类的基类
 */
public abstract class BaseSignedRequest {
    /**
     * 验签密钥
     */
    public String signKey = "YOUR_AES_KEY";
    /**
     * 验签密码
     */
    public String signSecret = "YOUR_AES_IV";
}
