/*
 * Turns each applicant user into one plain TextView line of text, reusing the view that Android
 * passes back when there is one.
 */
package com.obvoto.careasy.baselib.gongwu.gongwuplatform.usecarcheck.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoto.careasy.baselib.R;
import com.obvoto.careasy.baselib.gongwu.gongwuplatform.applycar.bean.ApplyUserBean;
import com.obvoto.careasy.baselib.library.cache.JsonCacheUtils;

import java.util.List;

/**
 * The car's users, one line a person: the name and job number.
 */
public class ApplyUserAdapter extends BaseAdapter {

    private final Context context;
    private final List<ApplyUserBean> users;

    public ApplyUserAdapter(Context context, List<ApplyUserBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never asks getItem or getView for a row.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        ApplyUserBean user = users.get(position);
        String text = user.getUserRealName();
        // The job number is added only when it is not empty, built from the leftbracket resource,
        // the gonghao resource, the number and then the rightbracket resource. Without a job
        // number the line is the bare name.
        if (!JsonCacheUtils.isEmpty(user.getUserJobNo())) {
            text += context.getString(R.string.leftbracket) + context.getString(R.string.gonghao)
                    + user.getUserJobNo() + context.getString(R.string.rightbracket);
        }
        textView.setText(text);
        // The color is set on each bind because a fresh TextView starts with the default color.
        textView.setTextColor(context.getResources().getColor(R.color.c2));
        return textView;
    }
}
