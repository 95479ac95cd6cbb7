package com.kwad.sdk.json;

/**
 * 解析JSON列表时创建对象
 */
public interface JsonObjectFactory<T> {

    T createInstance();
}
