/*
 * Builds one row per second-level entry, each with a subtitle and a nested grid of its third-level
 * entries. Tapping a cell toggles it as the single selection within that row's group, rebuilds
 * every row, and reports the tap to the listener.
 */
package com.solranex.logisticsbusinesslisting.filters.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.filters.interfaces.OnAdapterLister;
import com.solranex.logisticsbusinesslisting.filters.view.MyGridView;

import java.util.List;

public class TwogradeAdapter extends BaseAdapter {
    private List<Zidian.TwoBean> twoBean;
    /**
     * Parallel to twoBean: threeBeen.get(i) holds the children of twoBean.get(i), so both lists
     * must have the same length.
     */
    private List<List<Zidian.ThreeBean>> threeBeen;
    private Context mContext;
    /**
     * Temporary flag for one tap, set when the tapped cell was already selected.
     */
    private boolean douChoose = false;
    private OnAdapterLister onAdapterLister;

    private String start, end;

    public TwogradeAdapter(List<Zidian.TwoBean> twoBean, List<List<Zidian.ThreeBean>> threeBeen, Context context, String start, String end) {
        this.twoBean = twoBean;
        this.threeBeen = threeBeen;
        mContext = context;
        this.start = start;
        this.end = end;
    }

    @Override
    public int getCount() {
        return twoBean != null ? twoBean.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return twoBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_businessgridview, parent, false);
        TextView txt_subTitle = view.findViewById(R.id.txt_subtitle);
        MyGridView gridView = view.findViewById(R.id.gridView);
        txt_subTitle.setText(twoBean.get(position).getName());
        // A new inner adapter is made on every getView, backed by the same bean objects, so the
        // flags survive the rebuild.
        GridAdapter gridAdapter = new GridAdapter(threeBeen.get(position), mContext);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {

                // Clears every flag in this group while checking, by id, whether the tapped cell
                // was already selected. For example, with cells 5, 6 and 7 where 6 is selected,
                // tapping 6 leaves nothing selected, while tapping 7 clears 6 and later marks 7.
                for (Zidian.ThreeBean cc : threeBeen.get(position)) {
                    if (cc.isIscode()&&cc.getId()==threeBeen.get(position).get(position2).getId()) {
                        douChoose = true;
                    }
                    cc.setIscode(false);
                }

                // douChoose is reset on both branches so that the next tap starts from false.
                if (douChoose) {
                    douChoose = false;
                } else {
                    threeBeen.get(position).get(position2).setIscode(true);

                    douChoose = false;
                }
                // Notifies the outer adapter, which rebuilds every row and its grid with the new
                // colours.
                TwogradeAdapter.this.notifyDataSetChanged();

                // The listener fires on both select and deselect, and always receives the tapped
                // cell.
                if (onAdapterLister != null) {
                    onAdapterLister.show(twoBean.get(position), threeBeen.get(position).get(position2));
                }
            }
        });

        return view;
    }

    public void setOnAdapterLister(OnAdapterLister onAdapterLister) {
        this.onAdapterLister = onAdapterLister;
    }
}
