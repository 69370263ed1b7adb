/*
 * List adapter for a plain string list. Each row shows its string and a divider view, and the
 * divider is hidden on the last row so no line trails the list.
 */
package com.solranex.logisticsbusinesslisting.selecepic;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.logisticsbusinesslisting.R;

import java.util.List;

/**
 * 选择类型的更配和
 */

public class SelectAdapter extends BaseQuickAdapter<String> {

    private List<String> data;
    /**
     * Selects row styling; the value 1 changes the item text colour.
     */
    private int type;

    public SelectAdapter(List<String> data, int type) {
        super(R.layout.adapter_select, data);
        this.type = type;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_Item, s);
        View view = baseViewHolder.getView(R.id.include);
        if (type == 1) {
            baseViewHolder.setTextColor(R.id.tv_Item, Color.parseColor(""));
        }
        // The position is compared to the list passed in. With five items, only position 4 hides
        // its divider.
        if (baseViewHolder.getAdapterPosition() == data.size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
