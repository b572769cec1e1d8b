package com.nordalia.sdk.plugin.moduler.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One list row: its view is created once, on the first getRootView(), and refreshed with each
 * row's data.
 */
public abstract class BaseAbsListViewHolder<T> {

    protected Context mContext;
    private View mRootView;

    public BaseAbsListViewHolder(Context context) {
        mContext = context;
    }

    public View getRootView() {
        if (mRootView == null) {
            mRootView = onCreateView(LayoutInflater.from(mContext));
        }
        return mRootView;
    }

    public abstract View onCreateView(LayoutInflater inflater);

    public abstract void onRefreshHolder(T data);
}
