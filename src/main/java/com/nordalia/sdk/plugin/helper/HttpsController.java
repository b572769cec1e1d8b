/*
 * Singleton over the okhttputils request builders. Each call first records its URL and its
 * parameters or body in the log runtime. It then builds a GET, a form POST or a JSON string POST
 * and runs it with the caller's Callback. Headers and parameters are added only when their maps
 * are non-null, except in the three-argument GET, which passes params straight through.
 */
package com.nordalia.sdk.plugin.helper;

import android.text.TextUtils;

import com.nordalia.sdk.plugin.moduler.bean.LogBean;
import com.nordalia.sdk.plugin.moduler.net.LogRuntime;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.MediaType;

public class HttpsController {

    private HttpsController(){}

    private static class SingletonHolder {
        private static final HttpsController INSTANCE = new HttpsController();
    }

    //获取单例
    public static HttpsController getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void http_get(String url, Map<String, String> params, Map<String, String> headers, Callback callback){
        // The request is logged before it is built, so the entry appears even if the request later
        // fails.
        record(url, params);
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url);
        if (headers != null){
            getBuilder.headers(headers);
        }
        if (params != null){
            getBuilder.params(params);
        }

        getBuilder.build().execute(callback);
    }

    public void http_get(String url, Map<String, String> params, Callback callback){
        record(url, params);
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url).params(params).build().execute(callback);

    }

    public void http_post(String url, String postContent, Map<String, String> headers, Callback callback){
        record(url, postContent);
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder.url(url);
        if (headers != null){
            postStringBuilder.headers(headers);
        }

        // An empty or null body leaves the builder with no content and no media type. Any other
        // string is sent as UTF-8 JSON.
        if (!TextUtils.isEmpty(postContent)){
            postStringBuilder.content(postContent).mediaType(MediaType.parse("application/json; charset=utf-8"));
        }

        postStringBuilder.build().execute(callback);
    }

    public void http_post(String url, Map<String, String> params, Map<String, String> headers, Callback callback){
        record(url, params);
        PostFormBuilder postFormBuilder =  OkHttpUtils.post();
        postFormBuilder.url(url);
        if (headers != null) {
            postFormBuilder.headers(headers);
        }
        if (params != null) {
            postFormBuilder.params(params);
        }
        postFormBuilder.build().execute(callback);
    }

    /**
     * Each request is listed in the log window: its url, and its parameters or body.
     */
    private void record(String url, Object content) {
        // A null content is logged as an empty string. A map is logged through its toString, so a
        // one-entry map shows as {k=v}.
        LogRuntime.getInstance().addLog(new LogBean(url, content == null ? "" : content.toString()));
    }

}
