/*
 * Holds a key and a value in final fields, set once through the constructor or create; callers
 * here use the key as a status code.
 */
package com.ralvalor.lic.config;

/**
 * 返回码与结果的组合，如签名回调的返回码与签名数据
 */
public class XLicPair<K, V> {
    private final K key;
    private final V value;

    public XLicPair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public static <K, V> XLicPair<K, V> create(K key, V value) {
        return new XLicPair<>(key, value);
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
