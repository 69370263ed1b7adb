/*
 * ListView adapter for company search results. Each row shows the company name, address, business
 * type and resource text with the current keyword highlighted in red, plus the update time, a
 * promotion icon and a VIP badge. The keyword is fixed at construction and has no setter, so a
 * different keyword needs a new adapter.
 */
package com.solranex.logisticsbusinesslisting.companylistmvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.beans.ShowCommpanyListBeans;
import com.solranex.logisticsbusinesslisting.filters.view.MyTextView;
import com.solranex.logisticsbusinesslisting.view.VipView;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseAdapter {
    /**
     * The empty default is always replaced by the constructor argument, which is stored by
     * reference, not copied, so rows read whatever the caller's list holds at draw time.
     */
    private List<ShowCommpanyListBeans.ReslutListBean> datas = new ArrayList<>();
    private Context context;
    /**
     * One holder field is shared by the whole adapter and overwritten on each getView call, so it
     * only describes the row being built at that moment.
     */
    private MyViewHolder holder = null;
    private String strKeyWord;

    public MyAdapter(List<ShowCommpanyListBeans.ReslutListBean> datas, Context context, String KeyWord) {
        this.datas = datas;;this.context = context;this.strKeyWord = KeyWord;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view has no positions to ask getView or
        // getItem about.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so each returned view gets its own newly filled
        // holder.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_main_com, parent, false);
        if (view != null) {
            holder = new MyViewHolder();
            holder.img_adapter_main_tuiguang = (ImageView) view.findViewById(R.id.img_adapter_main_tuiguang);
            holder.tv_adapter_main_title = (MyTextView) view.findViewById(R.id.tv_adapter_main_title);
            holder.tv_adapter_main_address_nr = (MyTextView) view.findViewById(R.id.tv_adapter_main_address_nr);
            holder.tv_adapter_main_leixing_nr = (MyTextView) view.findViewById(R.id.tv_adapter_main_leixing_nr);
            holder.tv_adapter_main_ziyuan_nr = (MyTextView) view.findViewById(R.id.tv_adapter_main_ziyuan_nr);
            holder.tv_adapter_main_time = (TextView) view.findViewById(R.id.tv_adapter_main_time);
            holder.vip = (VipView) view.findViewById(R.id.vip);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();

        }
        // The keyword is trimmed before matching, so " abc " highlights abc. A null keyword would
        // throw here, so callers must pass at least an empty string.
        holder.tv_adapter_main_title.setSpecifiedTextsColor(datas.get(position).getNvc_company(),strKeyWord.trim(),Color.RED);
        holder.tv_adapter_main_address_nr.setSpecifiedTextsColor(datas.get(position).getNvc_detailed_address(),strKeyWord.trim(),Color.RED);
        // The type line needs both levels: a first level A and a second level B show as A-B. If
        // either level is null, the field is cleared instead.
        if (datas.get(position).getNvc_business_type_first_level()!=null&&datas.get(position).getNvc_business_type_second_level()!=null){
            holder.tv_adapter_main_leixing_nr.setSpecifiedTextsColor(datas.get(position).getNvc_business_type_first_level()+"-"+datas.get(position).getNvc_business_type_second_level(),strKeyWord.trim(),Color.RED);
        }else {
            holder.tv_adapter_main_leixing_nr.setText("");
        }
        holder.tv_adapter_main_ziyuan_nr.setSpecifiedTextsColor(datas.get(position).getNvc_user_resource(),strKeyWord.trim(),Color.RED);
        holder.tv_adapter_main_time.setText(datas.get(position).getDt_update_time());
        if (datas.get(position).isIs_promotion()) {
            holder.img_adapter_main_tuiguang.setVisibility(View.VISIBLE);
        } else {
            holder.img_adapter_main_tuiguang.setVisibility(View.GONE);
        }
        // Both a null and an empty membership number hide the badge.
        if (TextUtils.isEmpty(datas.get(position).getNvc_membership_number())) {
            holder.vip.setVisibility(View.GONE);
        } else {
            holder.vip.setVisibility(View.VISIBLE);
            holder.vip.setTextVip(datas.get(position).getNvc_membership_number());
        }
        return view;
    }

    class MyViewHolder {
        private ImageView img_adapter_main_tuiguang;
        private MyTextView tv_adapter_main_title;
        private MyTextView tv_adapter_main_address_nr;
        private MyTextView tv_adapter_main_leixing_nr;
        private MyTextView tv_adapter_main_ziyuan_nr;
        private TextView tv_adapter_main_time;
        private VipView vip;
    }

}
