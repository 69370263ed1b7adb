/*
 * Lists every logistics company category group with a fixed icon and a grid of its sub-types, and
 * opens CompanyListActivity for a tapped sub-type. The group data is not fetched: MyAdapter parses
 * it from the JSON string SelectCompanyType.TYPE into TypeGroup objects when it is constructed.
 * Each bound row builds a GridViewAdapter over its group's Type list, and the grid's click handler
 * passes that sub-type's id and name on in a Bundle.
 */
package com.solranex.logisticsbusinesslisting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.beans.SelectCompanyType;
import com.solranex.logisticsbusinesslisting.beans.Type;
import com.solranex.logisticsbusinesslisting.beans.TypeGroup;
import com.solranex.logisticsbusinesslisting.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：所有的物流企业类型
 */
public class AllTypeActivity extends BaseActivity {

    private RecyclerView recyclerView; //物流企业的所有类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_type);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("全部分类");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MyAdapter());
    }

    class MyAdapter extends BaseQuickAdapter<TypeGroup> {

        public MyAdapter() {
            // Parsing happens once, when the adapter is created in initView, and the parsed list
            // is the adapter's whole data set.
            super(R.layout.adapter_all_type, JSON.parseArray(SelectCompanyType.TYPE, TypeGroup.class));
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final TypeGroup type) {
            baseViewHolder.setText(R.id.tv_name, type.getName());
            // Icons are chosen by row position, so the JSON must list the six groups in this
            // order; a row at position 6 or later gets no icon set here.
            if (baseViewHolder.getAdapterPosition() == 0) {
                baseViewHolder.setImageResource(R.id.img_logo, R.mipmap.yunshuqiye);
            } else if (baseViewHolder.getAdapterPosition() == 1) {
                baseViewHolder.setImageResource(R.id.img_logo, R.mipmap.cangpeiqiye);
            } else if (baseViewHolder.getAdapterPosition() == 2) {
                baseViewHolder.setImageResource(R.id.img_logo, R.mipmap.zonghewuliu);
            } else if (baseViewHolder.getAdapterPosition() == 3) {
                baseViewHolder.setImageResource(R.id.img_logo, R.mipmap.peitaoqiye);
            } else if (baseViewHolder.getAdapterPosition() == 4) {
                baseViewHolder.setImageResource(R.id.img_logo, R.mipmap.huozhuqiye1);
            } else if (baseViewHolder.getAdapterPosition() == 5) {
                baseViewHolder.setImageResource(R.id.img_logo, R.mipmap.fuwujigou);
            }
            //每个大类下的子类型
            MyGridView myGridView = (MyGridView) baseViewHolder.getView(R.id.myGridView);
            // A fresh grid adapter and click listener are set each time a row is bound, so a
            // recycled row always shows and opens the group it is currently bound to.
            myGridView.setAdapter(new GridViewAdapter(type.getTypeList()));
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // The sub-type's id and name are sent under the keys id and name, read from
                    // the same list the grid displays.
                    bundle.putInt("id", type.getTypeList().get(position).getId());
                    bundle.putString("name", type.getTypeList().get(position).getTypeName());
                    openActivity(CompanyListActivity.class, bundle);
                }
            });
        }
    }

    class GridViewAdapter extends BaseAdapter {

        /**
         * The constructor replaces this empty list with the group's list, which may be null.
         */
        private List<Type> types = new ArrayList<>();

        public GridViewAdapter(List<Type> types) {
            this.types = types;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid never asks getItem or getView for a
            // position.
            return types == null ? 0 : types.size();
        }

        @Override
        public Object getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated against parent without attaching, so the GridView adds the cell itself;
            // each cell shows only the type name.
            View view = LayoutInflater.from(AllTypeActivity.this).inflate(R.layout.adapter_gridview2, parent, false);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(types.get(position).getTypeName());
            return view;
        }
    }
}
