package com.nordalia.sdk.plugin.moduler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.moduler.helper.BaseAbsListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are BaseAbsListViewHolders, kept in the row view's tag R.id.tag_view_hold.
 */
public abstract class BaseAbsListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private final List<T> mData = new ArrayList<>();

    public BaseAbsListViewAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseAbsListViewHolder<T> onCreateHolder(Context context, int viewType);

    /**
     * Replaces the rows with the given list (clear, then add all), so a window that reloads the
     * full list each time it is shown does not list rows twice. Call notifyDataSetChanged after.
     */
    public void addAll(List<T> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
    }

    public T get(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAbsListViewHolder<T> holder = null;
        if (convertView != null) {
            holder = (BaseAbsListViewHolder<T>) convertView.getTag(R.id.tag_view_hold);
        }
        if (holder == null) {
            holder = onCreateHolder(mContext, getItemViewType(position));
            convertView = holder.getRootView();
            convertView.setTag(R.id.tag_view_hold, holder);
        }
        holder.onRefreshHolder(get(position));
        return convertView;
    }
}
