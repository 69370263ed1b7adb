/*
 * Lists the companies ranked under one classification, fetched page by page from
 * GetMlClassificationsDetailList. The request uses the classification id, platform, province and
 * city from the intent or, when those keys are absent, the selection held in BaseApplication.
 * onCreate loads page 1, and each pull-up increments CurrentPage and requests the next page. Each
 * page's rows are appended to reslutListBeanLists and drawn by MyAdapter. Once a page returns
 * fewer than PageSize rows, pulling is disabled. Tapping a row opens IssueCompanyActivity with
 * that company's id and name.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.base.BaseConstants;
import com.solranex.logisticsbusinesslisting.beans.GetMlClassificationsDetailList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜：某个推荐分类下排名的企业，分页加载
 */
public class RankingListActivity extends BaseActivity {

    private PullToRefreshListView plv_ranking;
    /**
     * Grows by one page per successful request and is never cleared here, so list positions follow
     * the ranking across pages.
     */
    private List<GetMlClassificationsDetailList.ReslutListBean> reslutListBeanLists = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * 1-based page number sent to the server; onPullUpToRefresh advances it before each request.
     */
    private int CurrentPage = 1;
    /**
     * Also the last-page threshold: a reply with fewer rows than this ends paging.
     */
    private int PageSize = 10;
    private int id;
    private String title;
    /**
     * Sent as nvc_resource_platform.
     */
    private String tele;
    private int provinceid;
    private int cityid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        BaseApplication.instance.addActivity(this);
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is missing.
        id = bundle.getInt("id");
        title = bundle.getString("title");
        //从首页进来时没有地区，用首页当前选择的地区（与首页传给权威发布的相同）
        tele = bundle.getString("tele", BaseApplication.Tele);
        // As with tele, the default applies only when the key is absent, not when a 0 is passed.
        provinceid = bundle.getInt("provinceid", BaseApplication.SelectProvinceId);
        cityid = bundle.getInt("cityid", BaseApplication.SelectCityId);
        initView();
        // Page 1 is requested right away; later pages come only from pull-up.
        GetMlClassificationsDetailList();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText(title);
        plv_ranking = (PullToRefreshListView) findViewById(R.id.plv_ranking);
        adapter = new MyAdapter();
        plv_ranking.setAdapter(adapter);
        // Only pulling from the end is enabled, which is why onPullDownToRefresh can stay empty.
        plv_ranking.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        plv_ranking.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentPage++;
                GetMlClassificationsDetailList();
            }
        });
        plv_ranking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The -1 skips the header row the list view places before the data. Example: the
                // first company is at position 1 and index 0.
                bundle.putInt("id", reslutListBeanLists.get(position - 1).getI_ui_identifier());
                bundle.putString("title", reslutListBeanLists.get(position - 1).getNvc_company());
                Intent intent = new Intent(RankingListActivity.this, IssueCompanyActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    private void GetMlClassificationsDetailList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("i_cr_identifier", "" + id);
        params.addBodyParameter("nvc_resource_platform", "" + tele);
        params.addBodyParameter("proId", "" + provinceid);
        params.addBodyParameter("cityId", "" + cityid);
        params.addBodyParameter("CurrentPage", "" + CurrentPage);
        params.addBodyParameter("PageSize", "" + PageSize);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, BaseConstants.GetMlClassificationsDetailList, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The pull indicator is stopped first, and onFailure does the same, so it ends on
                // every reply.
                plv_ranking.onRefreshComplete();
                if (responseInfo.result != null) {
                    GetMlClassificationsDetailList detailList = JSON.parseObject(responseInfo.result, GetMlClassificationsDetailList.class);
                    // IsSuccess 1 marks success; any other value shows the server's ErrorMesg.
                    if (detailList.getIsSuccess() == 1) {
                        List<GetMlClassificationsDetailList.ReslutListBean> list = detailList.getReslutList();
                        // A null list counts as an empty page, so it also ends paging below.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        reslutListBeanLists.addAll(list);
                        adapter.notifyDataSetChanged();
                        // Example: with PageSize 10, a page of 7 rows switches pull-up off. A full
                        // page of 10 leaves it on, even if the next page is empty.
                        if (list.size() < PageSize) {
                            plv_ranking.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    } else {
                        Toast.makeText(BaseApplication.instance, String.valueOf(detailList.getErrorMesg()), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                plv_ranking.onRefreshComplete();
                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Draws each row from reslutListBeanLists, inflating a new row view on every call.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return reslutListBeanLists.size();
        }

        @Override
        public Object getItem(int position) {
            return reslutListBeanLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(RankingListActivity.this).inflate(R.layout.adapter_ranking_list, parent, false);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            GetMlClassificationsDetailList.ReslutListBean bean = reslutListBeanLists.get(position);
            // The rank shown is the 1-based position in the combined list. Example: the first row
            // of page 2 shows 11 with PageSize 10.
            tv_num.setText(String.valueOf(position + 1));
            tv_company.setText(bean.getNvc_company());
            // When the keyword is null the value line is blank; otherwise it reads keyword：value.
            tv_value.setText(bean.getNvc_sort_keyword() == null ? "" : bean.getNvc_sort_keyword() + "：" + bean.getNvc_sort_keyword_value());
            return view;
        }
    }
}
