// Stand-in for the okhttputils library (not served by any registry): common part of the
// request builders (url and headers).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;
import java.util.function.BiConsumer;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Map<String, String> headers;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** A null map means no extra headers; entries with a null value are left out. */
    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public abstract RequestCall build();

    /** A request builder for the url with the headers set; throws if the url is null or invalid. */
    protected Request.Builder requestBuilder(String fullUrl) {
        if (fullUrl == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        Request.Builder builder = new Request.Builder().url(fullUrl);
        forEachSet(headers, builder::header);
        return builder;
    }

    /** Hands on each entry of map (null: none) whose key and value are both set. */
    protected static void forEachSet(Map<String, String> map, BiConsumer<String, String> action) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    action.accept(e.getKey(), e.getValue());
                }
            }
        }
    }
}
