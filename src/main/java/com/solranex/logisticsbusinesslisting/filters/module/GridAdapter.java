/*
 * Grid adapter that lists third-level dictionary entries by name. Each cell's text colour reflects
 * that entry's iscode flag, so a change to the flags shows up on the next rebuild.
 */
package com.solranex.logisticsbusinesslisting.filters.module;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private List<Zidian.ThreeBean> threeBeens;
    private Context context;

    public GridAdapter(List<Zidian.ThreeBean> threeBeens, Context context) {
        this.threeBeens = threeBeens;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid instead of an exception.
        return threeBeens == null ? 0 : threeBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return threeBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a fresh row is inflated every time, so the colour always
        // matches the entry's current flag.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        TextView txt_xiang = view.findViewById(R.id.txt_xiang);
        txt_xiang.setText(threeBeens.get(position).getName());
        // Selected entries get the first colour and unselected entries get the muted one.
        if (threeBeens.get(position).isIscode()){
            txt_xiang.setTextColor(Color.parseColor("#fb4a36"));
        }else {
            txt_xiang.setTextColor(Color.parseColor("#858585"));
        }

        return view;
    }
}
