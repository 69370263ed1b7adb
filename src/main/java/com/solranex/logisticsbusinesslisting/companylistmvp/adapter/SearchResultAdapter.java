/*
 * ListView adapter that shows each string of a list in one item_searchresult row. It reads the
 * list it was given on every call, so changes to that list appear after notifyDataSetChanged.
 */
package com.solranex.logisticsbusinesslisting.companylistmvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.R;

import java.util.List;

/**
 * 搜索历史列表
 */
public class SearchResultAdapter extends BaseAdapter {
    private List<String> arrayList;
    private Context context;

    public SearchResultAdapter(List<String> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids follow list order rather than the text.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.item_searchresult, viewGroup, false);
        TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
        txt_name.setText(arrayList.get(i));
        return view;
    }
}
