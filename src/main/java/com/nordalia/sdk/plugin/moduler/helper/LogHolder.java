/*
 * Binds one LogBean to a list row. onCreateView inflates the row layout and keeps its URL
 * TextView, and onRefreshHolder then writes the bean's URL into that view.
 */
package com.nordalia.sdk.plugin.moduler.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.moduler.bean.LogBean;

/**
 * 日志
 *
 */
public class LogHolder extends BaseAbsListViewHolder<LogBean> {
    private TextView tv_url;
    public LogHolder(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_log_item,null);
        tv_url = view.findViewById(R.id.tv_url);
        return view;
    }

    @Override
    public void onRefreshHolder(LogBean data) {
        // This uses tv_url, which is only set in onCreateView, so the view must be created before
        // any refresh.
        tv_url.setText(data.getUrl());
    }


}
