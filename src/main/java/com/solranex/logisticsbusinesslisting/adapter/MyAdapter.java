/*
 * Adapts a list of Condition objects into rows of single TextViews for a filter list, showing each
 * item's name and styling it by its selected flag.
 */
package com.solranex.logisticsbusinesslisting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.beans.Condition;

import java.util.List;

public class MyAdapter extends BaseAdapter{
	/**
	 * The caller's list is kept by reference, not copied.
	 */
	List<Condition> conditions;
	Context context;
	public MyAdapter(List<Condition> conditions,
			Context context) {
			this.conditions = conditions;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows instead of failing.
		return conditions!=null?conditions.size():0;
	}

	@Override
	public Object getItem(int position) {
		return conditions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it moves when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled view is given.
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shaixuan,null);

		}

		TextView rd_condition = (TextView)convertView.findViewById(R.id.rd_condition);
		rd_condition.setText(conditions.get(position).getName());
		// Both branches set the text color and the background, so a recycled row never keeps the
		// previous item's selection style.
		if (conditions.get(position).isSelect()) {

			rd_condition.setTextColor(context.getResources().getColor(R.color.colorSelect));

			rd_condition.setBackgroundResource(R.drawable.orange_bg);

		} else {
			rd_condition.setTextColor(context.getResources().getColor(R.color.colorNoSelect));

			rd_condition.setBackgroundResource(R.drawable.login_bg);
		}


		return convertView;
	}
}
