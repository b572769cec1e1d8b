/*
 * Binds LogBean items to a list by creating a new LogHolder for each row, ignoring the view type,
 * while the base adapter handles the rest.
 */
package com.nordalia.sdk.plugin.moduler.adapter;

import android.content.Context;

import com.nordalia.sdk.plugin.moduler.bean.LogBean;
import com.nordalia.sdk.plugin.moduler.helper.BaseAbsListViewHolder;
import com.nordalia.sdk.plugin.moduler.helper.LogHolder;

public class LogAdapter extends BaseAbsListViewAdapter<LogBean> {

    public LogAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAbsListViewHolder<LogBean> onCreateHolder(Context mContext, int viewType) {
        return new LogHolder(mContext);
    }

}
