/*
 * List adapter for the first-level filter categories. Each row is a plain TextView showing the
 * category name. It uses the highlight style when the bean's iscode flag is set and the muted
 * style otherwise.
 */
package com.solranex.logisticsbusinesslisting.filters.module;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.utils.DisplayUtils;

import java.util.List;

/**
 * 一级分类列表：选中（iscode）的一项用高亮色和白底显示
 */
public class SingleAdapter extends BaseAdapter {
    private List<Zidian.OneBean> oneBeans;
    private Context context;

    public SingleAdapter(List<Zidian.OneBean> oneBeans, Context context) {
        this.oneBeans = oneBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return oneBeans == null ? 0 : oneBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return oneBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused. Otherwise one is built in code, since no row layout is
        // inflated.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12dp on each side is converted to pixels, for example 18px at a density of 1.5.
        int padding = DisplayUtils.dp2px(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setText(oneBeans.get(position).getName());
        // Both branches set the text colour and the background, because a reused view still
        // carries the other state's look.
        if (oneBeans.get(position).isIscode()) {
            view.setTextColor(Color.parseColor("#fb4a36"));
            view.setBackgroundColor(Color.WHITE);
        } else {
            view.setTextColor(Color.parseColor("#858585"));
            view.setBackgroundResource(R.color.cutline);
        }
        return view;
    }
}
