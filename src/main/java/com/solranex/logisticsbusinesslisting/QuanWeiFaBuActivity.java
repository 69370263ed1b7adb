/*
 * Shows a paged list of recommended entries for the platform value "tele" received in the
 * launching intent. Page 1 loads in onCreate; pulling from the bottom increments CurrentPage and
 * appends the next page to reslutListBeanLists, which MyAdapter shares. A failed load steps
 * CurrentPage back so the next pull asks for the same page again, and a page shorter than PageSize
 * turns pulling off. Tapping an entry opens RankingListActivity with its id and title plus the
 * tele, provinceid and cityid values that were passed in.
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
import com.alibaba.fastjson.JSONArray;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.GetMlClassificationsRecommendedList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 权威发布
 */
public class QuanWeiFaBuActivity extends BaseActivity {

    //权威发布列表
    private PullToRefreshListView plv_quanwei;
    /**
     * MyAdapter holds this same list object, so addAll followed by notifyDataSetChanged is enough
     * to show appended rows.
     */
    private List<GetMlClassificationsRecommendedList.ReslutListBean> reslutListBeanLists = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Page number starts at 1 and is sent as a string; it is advanced before each load and rolled
     * back when that load fails.
     */
    private int CurrentPage=1;
    private int PageSize=10;
    private String tele;
    private int provinceid;
    private int cityid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_wei_fa_bu);
        BaseApplication.instance.addActivity(this);
        // The launching intent must carry an extras bundle with "tele"; a missing provinceid or
        // cityid reads as 0.
        tele=getIntent().getExtras().getString("tele");
        provinceid=getIntent().getExtras().getInt("provinceid");
        cityid=getIntent().getExtras().getInt("cityid");
        initView();

        GetMlClassificationsRecommendedList();
    }
    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("权威发布");
        plv_quanwei=(PullToRefreshListView) findViewById(R.id.plv_quanwei);

        adapter=new MyAdapter(reslutListBeanLists);
        plv_quanwei.setAdapter(adapter);
        // Only pulling from the end is enabled, which is why onPullDownToRefresh does nothing.
        plv_quanwei.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        plv_quanwei.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentPage++;
                GetMlClassificationsRecommendedList();
            }
        });
        plv_quanwei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(QuanWeiFaBuActivity.this,RankingListActivity.class);
                Bundle bundle=new Bundle();
                // The click position is one ahead of the list index, hence position-1 on both
                // lookups.
                bundle.putInt("id",reslutListBeanLists.get(position-1).getI_cr_identifier());
                bundle.putString("title",reslutListBeanLists.get(position-1).getNvc_recommend_title());
                bundle.putString("tele",tele);
                bundle.putInt("provinceid",provinceid);
                bundle.putInt("cityid",cityid);
                intent.putExtras(bundle);
                QuanWeiFaBuActivity.this.startActivity(intent);
                QuanWeiFaBuActivity.this.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        });

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    /**
     * Posts a hand-built JSON body, e.g. tele "X" on page 2 gives
     * {"nvc_resource_platform":"X","thePage":{"CurrentPage":"2","PageSize":"10"}}. The reply
     * carries IsSuccess (1 means success), ReslutList and ErrorMesg.
     */
    private void GetMlClassificationsRecommendedList(){
        RequestParams params = new RequestParams();
        try {
            params.setHeader("Accept", "application/json");
            params.setHeader("Content-type", "application/json");
            params.setBodyEntity(new StringEntity("{\"nvc_resource_platform\":\"" + tele+"\",\"thePage\":{\"CurrentPage\":\""+CurrentPage+"\",\"PageSize\":\""+PageSize+"\"}}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.example/AppService.svc/GetMlClassificationsRecommendedList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String ErrorMesg = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    int IsSuccess = JSON.parseObject(responseInfo.result).getInteger("IsSuccess");
                    if (IsSuccess == 1) {
                        String ReslutList = JSON.parseObject(responseInfo.result).getString("ReslutList");
                        if (ReslutList != null) {
                            List<GetMlClassificationsRecommendedList.ReslutListBean> list= JSONArray.parseArray(ReslutList, GetMlClassificationsRecommendedList.ReslutListBean.class);
                            // Pages are appended, never replaced, so the list grows with each
                            // successful pull.
                            reslutListBeanLists.addAll(list);
                            // A short page marks the end, e.g. 7 rows with PageSize 10 disables
                            // further pulls.
                            if(list.size()<PageSize){
                                plv_quanwei.setMode(PullToRefreshBase.Mode.DISABLED);
                                plv_quanwei.onRefreshComplete();
                            }
                            adapter.notifyDataSetChanged();
                            plv_quanwei.onRefreshComplete();
                            System.out.println("@@@@@@@@请求成功GetMlClassificationsRecommendedList"+responseInfo.result);
                        } else {
                            // With no ReslutList the refresh indicator is closed, and CurrentPage
                            // and the pull mode stay as they were.
                            plv_quanwei.onRefreshComplete();
                        }
                    }else {
                        // Steps back the page incremented before this request, so the next pull
                        // retries it.
                        CurrentPage--;
                        plv_quanwei.onRefreshComplete();
                        Toast.makeText(BaseApplication.instance,ErrorMesg,Toast.LENGTH_LONG).show();
                    }
                }else{
                    CurrentPage--;
                    plv_quanwei.onRefreshComplete();
                    Toast.makeText(BaseApplication.instance,"无法连接服务器",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                CurrentPage--;
                plv_quanwei.onRefreshComplete();
                System.out.println("@@@@@@@@@@@@请求失败GetMlClassificationsRecommendedList"+error);
                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }
        });
    }





    /**
     * Shows one title per row from the list it was constructed with, the activity's shared list.
     */
    class MyAdapter extends BaseAdapter{
        private List<GetMlClassificationsRecommendedList.ReslutListBean> reslutListBeanLists=new ArrayList<>();
        public MyAdapter(List<GetMlClassificationsRecommendedList.ReslutListBean> reslutListBeanLists){
            this.reslutListBeanLists=reslutListBeanLists;
        }
        @Override
        public int getCount() {
            return reslutListBeanLists==null?0:reslutListBeanLists.size();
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
            // Inflates a new row on every call, using parent for layout params without attaching
            // the view to it.
            View view= LayoutInflater.from(QuanWeiFaBuActivity.this).inflate(R.layout.adapter_quanweifabu,parent,false);
            TextView tv_adapter_quanweifabu_title=(TextView)view.findViewById( R.id.tv_adapter_quanweifabu_title);
            tv_adapter_quanweifabu_title.setText(reslutListBeanLists.get(position).getNvc_recommend_title());
            return view;
        }
    }
}
