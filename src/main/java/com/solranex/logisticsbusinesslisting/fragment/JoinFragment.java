/*
 * Join tab with five entries, all served by one listener. Tapping an entry opens AddWebActivity
 * and passes the entry's visible text as the title.
 */
package com.solranex.logisticsbusinesslisting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.AddWebActivity;
import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.base.BaseFragment;

/**
 * 加入界面：每一项打开对应标题的网页
 */
public class JoinFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public JoinFragment() {
    }

    /**
     * Stores both strings in the fragment's arguments under the param1 and param2 keys.
     */
    public static JoinFragment newInstance(String param1, String param2) {
        JoinFragment fragment = new JoinFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_join, container, false);
        // All five views must be TextViews, since onClick casts the clicked view.
        view.findViewById(R.id.tv_woyaojiaru).setOnClickListener(this);// 我要加入
        view.findViewById(R.id.tv_jianyitianjia).setOnClickListener(this);// 建议添加
        view.findViewById(R.id.tv_minglu).setOnClickListener(this);// 名录会员
        view.findViewById(R.id.tv_guanjianzi).setOnClickListener(this);// 关键字推广
        view.findViewById(R.id.tv_tuijian).setOnClickListener(this);// 企业推荐
        return view;
    }

    /**
     * 项的文字即 AddWebActivity 的标题
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The title is whatever the layout shows, so editing an entry's text also changes the
        // title extra that AddWebActivity receives.
        bundle.putString("title", ((TextView) view).getText().toString());
        openActivity(AddWebActivity.class, bundle);
    }
}
