// Stand-in for the okhttputils library (not served by any registry): POST request builder
// with a form-encoded body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private Map<String, String> params;

    /** A null map means an empty form; entries with a null value are left out. */
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        forEachSet(params, form::add);
        return new RequestCall(requestBuilder(url).post(form.build()).build());
    }
}
