/*
 * Shows a paged list of nearby companies, filtered by keyword, business type and optional
 * conditions that depend on the type. A single CommpanyList request object holds the shared state.
 * initData seeds its location, user and platform fields. The type picker, the condition popup, the
 * address picker and EventBus events each write filter fields into it. Research and indexSearch
 * post it as JSON for a fresh first page, search posts the next page, and responses fill datas,
 * which backs the rows and the click that opens a company detail screen. Static selection indexes
 * and RecordZidian fields are reset in onDestroy so the next instance starts from zero.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.CommpanyList;
import com.solranex.logisticsbusinesslisting.beans.Condition;
import com.solranex.logisticsbusinesslisting.beans.GetSearchAreaInfoList;
import com.solranex.logisticsbusinesslisting.beans.LocalData;
import com.solranex.logisticsbusinesslisting.beans.ShowCommpanyListBeans;
import com.solranex.logisticsbusinesslisting.filters.module.RecordZidian;
import com.solranex.logisticsbusinesslisting.filters.module.ZiyuanBean;
import com.solranex.logisticsbusinesslisting.filters.view.MyTextView;
import com.solranex.logisticsbusinesslisting.util.ACache;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.solranex.logisticsbusinesslisting.utils.DisplayUtils;
import com.solranex.logisticsbusinesslisting.view.VipView;
import com.solranex.logisticsbusinesslisting.widget.MyGridView;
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
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NearbyCompanyListActivity extends BaseActivity{

    private EditText et_shuru;
    private ImageView img_sousuo;
    private RelativeLayout rl_leixing,rl_ziyuan;
    private TextView tv_leixing,tv_ziyuan,tv_shifadi,tv_mudidi;
    private ImageView img_ziyuan,img_leixing;
    private LinearLayout ll_background;
    private PullToRefreshListView lv_com_list;
    private Button btn_fanhui;
    private View rela_lvnull,request_failed;
    private ListView lv_hoisty;
    private RelativeLayout rl_com,rela_hoisty;
    private List<String> historyList = new ArrayList<String>();
    /**
     * Rows of the current result set. First-page queries clear and refill it, later pages append
     * to it, and the item click handler reads from it by position.
     */
    private List<ShowCommpanyListBeans.ReslutListBean> datas = new ArrayList<>();
    private SearchResultAdapter resultAdapter;
    private MyAdapter adapter;
    /**
     * One-based page number sent as _CurrentPage. Pull-up increments it before search(), and every
     * first-page query sets it back to 1.
     */
    private int page = 1;
    /**
     * Route ids picked in the address screen with request codes 4 and 5. They stay 0 until chosen,
     * and they are zeroed again whenever the filter tab is opened or the business type changes.
     */
    private int startProId,endProId;
    private int startCityId,endCityId;
    private int startCountyId,endCountyId;
    /**
     * Copied into the request as ProId and CityId by Research and indexSearch on every first-page
     * query.
     */
    private int ProvinceId,CityId,CountyId;
    private String city;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    /**
     * The one request object reused for every query. Filters written into it persist across calls
     * until something overwrites or zeroes them, so each field reflects the latest choice made
     * anywhere on this screen.
     */
    private CommpanyList list = new CommpanyList();
    private ACache aCache;
    private List<GetSearchAreaInfoList> searchresults_zuijin = new ArrayList<GetSearchAreaInfoList>();
    private TextView txt_header;

    /**
     * Static, so these values are shared by every instance and outlive the activity; onDestroy
     * sets all five back to 0.
     */
    public static int one_level = 0;    // 记录一级分类被点击的位置
    public static int two_level = 0;    // 记录二级分类被点击的位置
    public static int sheng = 0;    // 记录"省"被点击的位置
    public static int shi = 0;    // 记录"市"被点击的位置
    public static int qu = 0;    // 记录"区县"被点击的位置
    private Button btn_add,btn_refresh;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_nearby_company_list);
        BaseApplication.instance.addActivity(this);
        // Registration is needed for onGetZiyuan to receive ZiyuanBean events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // initView must run before initData, because initData ends with indexSearch, which reads
        // et_shuru and drives the list view found here.
        initView();
        initData();
        // BOTH enables pull-down and pull-up. A short page later narrows it to PULL_FROM_START, so
        // no further pages are requested until a fresh query resets it.
        lv_com_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_com_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page with the current filters and input text.
                page = 1;
                Research();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances the page before search() copies it into the request, so the
                // first pull-up asks for page 2.
                page++;
                search();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        et_shuru = (EditText) findViewById(R.id.et_shuru);
        // The input starts with the keyword held in BaseApplication, and indexSearch sends it as
        // the first query's keyword.
        et_shuru.setText(BaseApplication.mapKeyWord);
        img_sousuo = (ImageView) findViewById(R.id.img_sousuo);
        rl_leixing = (RelativeLayout) findViewById(R.id.rl_leixing);
        rl_ziyuan = (RelativeLayout) findViewById(R.id.rl_ziyuan);
        tv_leixing = (TextView) findViewById(R.id.tv_leixing);
        tv_ziyuan = (TextView) findViewById(R.id.tv_ziyuan);
        img_ziyuan = (ImageView) findViewById(R.id.img_ziyuan);
        img_leixing = (ImageView) findViewById(R.id.img_leixing);
        ll_background = (LinearLayout) findViewById(R.id.ll_background);
        lv_com_list = (PullToRefreshListView) findViewById(R.id.lv_com_list);
        btn_fanhui = (Button) findViewById(R.id.btn_fanhui);
        lv_hoisty = (ListView) findViewById(R.id.lv_hoisty);
        rl_com = (RelativeLayout) findViewById(R.id.rl_com);
        rela_hoisty = (RelativeLayout) findViewById(R.id.rela_hoisty);
        // Both views are inflated against the list for layout parameters but are not attached.
        // rela_lvnull becomes the list's empty view when a query fails or finds nothing.
        rela_lvnull = LayoutInflater.from(this).inflate(R.layout.view_nullresult, lv_com_list, false);
        request_failed = LayoutInflater.from(this).inflate(R.layout.view_request_failed, lv_com_list, false);
        btn_refresh = (Button) request_failed.findViewById(R.id.btn_refresh);
        // The retry button repeats the first-page query with the current keyword and filters.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexSearch();
            }
        });
        txt_header = (TextView) findViewById(R.id.txt_tongji);

        // These three route to onClick below, which switches on the view id.
        rl_leixing.setOnClickListener(this);
        rl_ziyuan.setOnClickListener(this);
        btn_fanhui.setOnClickListener(this);
        img_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Research();

            }
        });

        lv_com_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing datas, so a tap at
                // position 1 opens datas[0]. The company name, user id and membership number are
                // passed to the detail screen.
                startActivity(new Intent(NearbyCompanyListActivity.this, IssueCompanyActivity.class)
                        .putExtra("title", datas.get(position - 1).getNvc_company())
                        .putExtra("id", datas.get(position - 1).getI_ui_identifier())
                        .putExtra("isHuiyuan", datas.get(position - 1).getNvc_membership_number()));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });


        // getStringExtra returns null when no name was passed, so length() throws and the catch
        // leaves the type tab's text unchanged; an empty name also leaves it unchanged.
        try {
            if (getIntent().getStringExtra("name").length() > 0) {
                tv_leixing.setText(getIntent().getStringExtra("name"));
            }
        } catch (Exception e) {
        }

        // This keyword is held only until indexSearch, run from initData, replaces it with the
        // trimmed input text.
        try {
            list.setKeyword(getIntent().getStringExtra("search"));
        } catch (Exception e) {
        }


        lv_com_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Timber.d(firstVisibleItem+"个");
                // The back-to-top button appears once more than six rows have scrolled past. A
                // first visible index of 7 shows it, and 6 hides it.
                if(firstVisibleItem>6){
                    btn_fanhui.setVisibility(View.VISIBLE);
                }else{
                    btn_fanhui.setVisibility(View.GONE);
                }
            }
        });

        et_shuru.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers a search, so one press sends one request
                // rather than one on down and one on up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 得到InputMethodManager的实例
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    Research();
                }
                // Returning false lets the EditText still handle the key normally.
                return false;
            }
        });


    }

    @Override
    protected void onResume() {
        // Restores the type tab's normal colour and down arrow, undoing the highlight that onClick
        // sets before SelectTypeActivity opens.
        tv_leixing.setTextColor(getResources().getColor(R.color.importancetext));
        img_leixing.setImageResource(R.mipmap.xiala1);
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        // Longitude goes in nvc_map_x and latitude in nvc_map_y, each as the string form of the
        // value held in BaseApplication.
        list.setNvc_map_x(String.valueOf(BaseApplication.lng));
        list.setNvc_map_y(String.valueOf(BaseApplication.lat));
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        // getExtras() is null when the screen was started without extras, and the catch then
        // leaves the first-level type id at its default.
        try {
            list.setI_btfl_identifier(getIntent().getExtras().getInt("id"));
        }catch(Exception e){

        }
        // A logged-in user is identified by the user id, which is repeated as text in the serial
        // number. Otherwise the device id is the serial and the user id is 0.
        if (BaseApplication.isLogin) {
            list.setI_ui_identifier(BaseApplication.i_ui_identifier);
            list.setNvc_serial_number(""+BaseApplication.i_ui_identifier);
        } else {
            list.setNvc_serial_number(szImei);
            list.setI_ui_identifier(0);
        }
        list.setNvc_resource_platform(BaseApplication.Tele);
        aCache = ACache.get(this);
        // The first query runs as soon as the request fields are set.
        indexSearch();
    }

    /**
     * Loads the next page into the existing results. It posts the request with the current page
     * number, appends any returned rows to datas and scrolls to the first new row; on failure only
     * the refresh indicator is stopped.
     */
    public  void search(){
        lv_com_list.setMode(PullToRefreshBase.Mode.BOTH);
        RequestParams params = new RequestParams();
        params.setHeader("Accept", "application/json");
        params.setHeader("Content-type", "application/json");
        // Only the page number changes here; every filter already stored in list goes out with it.
        list.set_CurrentPage(page);
        try {
            String json = JSON.toJSONString(list);
            Timber.d("json%s", json);
            // UTF-8 is a standard charset on every Java platform, so this encoding step does not
            // reach the catch.
            params.setBodyEntity(new StringEntity(json, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The whole list object is the JSON body, and the response text is parsed into
        // ShowCommpanyListBeans.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.logistics-directory.example/AppService.svc/GetUserInfoMapList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                lv_com_list.onRefreshComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShowCommpanyListBeans list1 = JSON.parseObject(responseInfo.result, ShowCommpanyListBeans.class);
                Log.d("json", responseInfo.result);
                // Rows are taken only when isSuccess is 1; any other value leaves datas untouched.
                if (list1.getIsSuccess() == 1) {
                    if(list1.getReslutList()!=null){
                        datas.addAll(list1.getReslutList());
                    }
                    // The new adapter wraps datas itself, so it shows every page loaded so far.
                    adapter = new MyAdapter(datas);
                    lv_com_list.setAdapter(adapter);
                    // Pages are taken as 10 rows each, so this jumps to the first row of the page
                    // just loaded; page 3 selects row 20.
                    lv_com_list.getRefreshableView().setSelection((page-1)*10);
                    lv_com_list.onRefreshComplete();
                    // A null page or one with fewer than 10 rows means there is nothing more to
                    // load. Pull-up is then switched off until the next query resets the mode to
                    // BOTH.
                    if(list1.getReslutList()==null||list1.getReslutList().size()<10){
                        lv_com_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                lv_com_list.onRefreshComplete();
            }
        });
    }

    /**
     * Runs a fresh first-page query from the current filters and input text and replaces the whole
     * result set. The search icon, the Enter key, pull-down, the filter confirm button, picker
     * results and EventBus events all end here.
     */
    public void Research(){
        lv_com_list.setMode(PullToRefreshBase.Mode.BOTH);
        RequestParams params = new RequestParams();
        params.setHeader("Accept", "application/json");
        params.setHeader("Content-type", "application/json");
        // Province, city and the trimmed keyword are refreshed on every fresh query; all other
        // filter fields keep whatever the last filter action set.
        list.setProId(ProvinceId);
        list.setCityId(CityId);
        list.setKeyword(et_shuru.getText().toString().trim());
        page = 1;
        list.set_CurrentPage(page);
        try {
            String json = JSON.toJSONString(list);
            Log.d("json", json);
            params.setBodyEntity(new StringEntity(json, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.logistics-directory.example/AppService.svc/GetUserInfoMapList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                lv_com_list.onRefreshComplete();
                // rela_lvnull becomes the empty view, which the list shows only while its adapter
                // has no rows.
                lv_com_list.setEmptyView(rela_lvnull);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShowCommpanyListBeans list1 = JSON.parseObject(responseInfo.result, ShowCommpanyListBeans.class);
                Log.d("json", responseInfo.result);
                if (list1.getIsSuccess() == 1) {
                    // A fresh query replaces rows rather than appending them, so datas is cleared
                    // before the new rows go in.
                    datas.clear();
                    if(list1.getReslutList()!=null){
                        datas.addAll(list1.getReslutList());
                    }
                    // sumCount is the server's total match count, not the size of this page, and
                    // it drives the header text.
                    int t = list1.getThePage().getSumCount();
                    if (t > 0) {
                        // The header is set back to 36dp here, undoing the 8dp strip that
                        // nullResult may have applied after an earlier empty result.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(NearbyCompanyListActivity.this, 36f));
                        txt_header.setLayoutParams(layoutParams);
                        txt_header.setText("成功了");
                        txt_header.setBackgroundResource(R.color.cutline);
                        txt_header.setPadding(DisplayUtils.dp2px(NearbyCompanyListActivity.this, 10f), 0, 0, 0);
                        txt_header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                        txt_header.setTextColor(Color.parseColor("#858585"));
                        txt_header.setGravity(Gravity.CENTER_VERTICAL);
                        String content = "搜索到" + t + "家企业";
                        SpannableString spann = new SpannableString(content);
                        // With t = 25 the text is 搜索到25家企业. The span runs from index 3, just after
                        // 到, to index 5, where 家企业 starts, so only the digits get the highlight
                        // colour.
                        spann.setSpan(new ForegroundColorSpan(Color.parseColor("#fe4d1b")), content.indexOf("到") + 1, content.indexOf("家企业"),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txt_header.setText(spann);
                    }else{
                        // No matches shrinks the header to a blank 8dp strip instead of showing a
                        // count.
                        nullResult();
                    }
                    // This adapter wraps the response list, which holds the same rows as datas at
                    // this point, so item clicks still map to the right entries.
                    adapter = new MyAdapter(list1.getReslutList());
                    lv_com_list.setAdapter(adapter);
                    lv_com_list.getRefreshableView().setSelection((page-1)*10);
                    lv_com_list.onRefreshComplete();
                    // A short page turns off pull-up and hides back-to-top. A null list or a full
                    // page of 10 rows keeps the button shown.
                    if(list1.getReslutList()!=null&&list1.getReslutList().size() < 10){
                        lv_com_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        btn_fanhui.setVisibility(View.GONE);
                    }else{
                        btn_fanhui.setVisibility(View.VISIBLE);
                    }
                    // The empty view is set when the list is null or the total count is zero or
                    // less.
                    if(list1.getReslutList()!=null){
                        if(list1.getThePage().getSumCount()<=0){
                            lv_com_list.setEmptyView(rela_lvnull);
                        }
                    }else{
                        lv_com_list.setEmptyView(rela_lvnull);
                    }
                }else{
                    // A response with isSuccess other than 1 leaves the previous rows in datas and
                    // only sets the empty view.
                    lv_com_list.setEmptyView(rela_lvnull);
                }
                // Reached on every success path, including isSuccess other than 1, so the pull
                // indicator always stops.
                lv_com_list.onRefreshComplete();
            }
        });

    }

    /**
     * Sends the same first-page request and handles the response the same way as Research. It is
     * the entry used for the first load in initData and by the retry button.
     */
    public void indexSearch(){
        lv_com_list.setMode(PullToRefreshBase.Mode.BOTH);
        RequestParams params = new RequestParams();
        params.setHeader("Accept", "application/json");
        params.setHeader("Content-type", "application/json");
        list.setProId(ProvinceId);
        list.setCityId(CityId);
        list.setKeyword(et_shuru.getText().toString().trim());
        page = 1;
        list.set_CurrentPage(page);
        try {
            String json = JSON.toJSONString(list);
            Log.d("json", json);
            params.setBodyEntity(new StringEntity(json, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.logistics-directory.example/AppService.svc/GetUserInfoMapList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                lv_com_list.onRefreshComplete();
                lv_com_list.setEmptyView(rela_lvnull);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShowCommpanyListBeans list1 = JSON.parseObject(responseInfo.result, ShowCommpanyListBeans.class);
                Log.d("json", responseInfo.result);
                if (list1.getIsSuccess() == 1) {
                    datas.clear();
                    if(list1.getReslutList()!=null){
                        datas.addAll(list1.getReslutList());
                    }
                    int t = list1.getThePage().getSumCount();
                    if (t > 0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(NearbyCompanyListActivity.this, 36f));
                        txt_header.setLayoutParams(layoutParams);
                        txt_header.setText("成功了");
                        txt_header.setBackgroundResource(R.color.cutline);
                        txt_header.setPadding(DisplayUtils.dp2px(NearbyCompanyListActivity.this, 10f), 0, 0, 0);
                        txt_header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                        txt_header.setTextColor(Color.parseColor("#858585"));
                        txt_header.setGravity(Gravity.CENTER_VERTICAL);
                        String content = "搜索到" + t + "家企业";
                        SpannableString spann = new SpannableString(content);
                        spann.setSpan(new ForegroundColorSpan(Color.parseColor("#fe4d1b")), content.indexOf("到") + 1, content.indexOf("家企业"),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txt_header.setText(spann);
                    }else{
                        nullResult();
                    }
                    adapter = new MyAdapter(list1.getReslutList());
                    lv_com_list.setAdapter(adapter);
                    lv_com_list.getRefreshableView().setSelection((page-1)*10);
                    lv_com_list.onRefreshComplete();
                    if(list1.getReslutList()!=null&&list1.getReslutList().size() < 10){
                        lv_com_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        btn_fanhui.setVisibility(View.GONE);
                    }else{
                        btn_fanhui.setVisibility(View.VISIBLE);
                    }
                    if(list1.getReslutList()!=null){
                        if(list1.getThePage().getSumCount()<=0){
                            lv_com_list.setEmptyView(rela_lvnull);
                        }
                    }else{
                        lv_com_list.setEmptyView(rela_lvnull);
                    }
                }else{
                    lv_com_list.setEmptyView(rela_lvnull);
                }
                lv_com_list.onRefreshComplete();
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.rl_leixing:
                    // Highlights the type tab while SelectTypeActivity is open. The result comes
                    // back with request code 2, and onResume restores the tab.
                    tv_leixing.setTextColor(getResources().getColor(R.color.colorSelect));
                    img_leixing.setImageResource(R.mipmap.xiangshang);
                    startActivityForResult(new Intent(this,SelectTypeActivity.class),2);

                break;
            case R.id.rl_ziyuan:
                // Opening the filter tab first wipes every condition and route field, both in the
                // request and in the local route ids, so each popup starts with no filters.
                list.setSearchType(null);
                list.setSearchTypeId(null);
                list.setFrmType(0);
                list.setStartProId(0);
                list.setStartCityId(0);
                list.setStartCountyId(0);
                list.setEndProId(0);
                list.setEndCityId(0);
                list.setEndCountyId(0);
                startProId = 0; endProId=0;
                startCityId = 0;endCityId=0;
                startCountyId=0;endCountyId=0;
                // The popup layout depends on the current business type text. Placeholder texts
                // ask the user to pick a type first, the group of transport-style types shares
                // layout 1, and each other known label gets its own number from 2 to 12. Any other
                // text shows a toast and opens no popup.
                String leixing=tv_leixing.getText().toString().trim();
                if(leixing.equals("全部")||leixing.equals("企业类型")||leixing.equals("类型")){
                    Toast.makeText(this,"请选择企业类型",Toast.LENGTH_SHORT).show();
                }else if(leixing.equals("公路运输")||leixing.equals("车队")||leixing.equals("车主")||leixing.equals("大件物流")||leixing.equals("医药物流")||
                        leixing.equals("冷链物流")||leixing.equals("危险品物流")||leixing.equals("搬家公司")||leixing.equals("铁路物流")||
                        leixing.equals("空运物流")||leixing.equals("水运物流")||leixing.equals("配货站")||leixing.equals("货代公司")){
                    showPopwindow(1);
                }else if(leixing.equals("快递公司")){
                    showPopwindow(2);
                }else if(leixing.equals("快运公司")){
                    showPopwindow(3);
                }else if(leixing.equals("仓配企业")){
                    showPopwindow(4);
                }else if(leixing.equals("货主企业")){
                    showPopwindow(5);
                }else if(leixing.equals("物流园区")){
                    showPopwindow(6);
                }else if(leixing.equals("物流设备")){
                    showPopwindow(7);
                }else if(leixing.equals("汽贸公司")){
                    showPopwindow(8);
                }else if(leixing.equals("物流金融")){
                    showPopwindow(9);
                }else if(leixing.equals("维修汽配")){
                    showPopwindow(10);
                }else if(leixing.equals("油气充电")){
                    showPopwindow(11);
                }else if(leixing.equals("停车场")){
                    showPopwindow(12);
                }else{
                    Toast.makeText(this, "暂无筛选条件", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.btn_fanhui:
                // Jumps the list back to its first row.
                lv_com_list.getRefreshableView().setSelection(0);
                break;
        }
    }

    /**
     * Builds and shows the condition popup under ll_background for the given layout number. It
     * picks which sections and option lists to show, wires single-choice selection on three grids
     * and lets the route rows open the address picker. On confirm it writes the chosen ids and
     * route into list and runs Research.
     */
    private void showPopwindow(final int type){
        tv_ziyuan.setTextColor(getResources().getColor(R.color.colorSelect));
        img_ziyuan.setImageResource(R.mipmap.xiangshang);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_filtrate_xin, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();
        popupWindow.setTouchable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(ll_background);
        TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        TextView leibie = (TextView) view.findViewById(R.id.leibie);
        TextView leixing = (TextView) view.findViewById(R.id.leixing);
        TextView dunwei = (TextView) view.findViewById(R.id.dunwei);
        final LinearLayout xianlu = (LinearLayout) view.findViewById(R.id.xianlu);

        MyGridView myGridView3 = (MyGridView) view.findViewById(R.id.myGridView3);
        MyGridView myGridView4 = (MyGridView) view.findViewById(R.id.myGridView4);
        MyGridView myGridView5 = (MyGridView) view.findViewById(R.id.myGridView5);
        // Kept in fields because onActivityResult writes the picked addresses into them after the
        // picker returns.
        tv_shifadi = (TextView) view.findViewById(R.id.tv_shifadi);
        tv_mudidi = (TextView) view.findViewById(R.id.tv_mudidi);
        // An outside touch dismisses the popup and restores the tab. Every other touch also
        // restores the tab's colour and arrow but returns false, so the popup still handles it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    tv_ziyuan.setTextColor(getResources().getColor(R.color.importancetext));
                    img_ziyuan.setImageResource(R.mipmap.xiala1);
                    return true;
                } else {
                    tv_ziyuan.setTextColor(getResources().getColor(R.color.importancetext));
                    img_ziyuan.setImageResource(R.mipmap.xiala1);
                    return false;
                }
            }
        });

        // frm_type is sent as FrmType once any condition is set. Layout 5 has no branch and keeps
        // the default 2; for example, layout 4 sends 3 and layout 8 sends 5.
        int frm_type = 2;
        if(type==1){
            frm_type=1;
        }else if(type==2){
            frm_type=10;
        }else if(type==3){
            frm_type=11;
        }else if(type==4){
            frm_type=3;
        }else if(type==6){
            frm_type=4;
        }else if(type==7){
            frm_type=8;
        }else if(type==8){
            frm_type=5;
        }else if(type==9){
            frm_type=7;
        }else if(type==10){
            frm_type=6;
        }else if(type==11){
            frm_type=9;
        }else if(type==12){
            frm_type=12;
        }

        // Each branch sets labels and sources for three option lists: leixings fills the first
        // grid, leibies the second and dunweis the third. Lists for hidden grids are still
        // assigned, because all three adapters and the confirm loops read them.
        List<Condition> leixings,leibies,dunweis;
        if(type==1){
            // Only layout 1 and the final branch show the route rows in xianlu, and the confirm
            // handler uses that visibility to decide whether route ids are sent.
            xianlu.setVisibility(View.VISIBLE);
            leixing.setText("运输类型");
            leixings = LocalData.GetConditions(LocalData.TransportType);
            dunweis = LocalData.GetConditions(LocalData.TransportType);
            leibie.setText("车型");
            leibies = LocalData.GetConditions(LocalData.CarModel);
            leibie.setVisibility(View.VISIBLE);
            myGridView4.setVisibility(View.VISIBLE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        }else if(type==2){
            leixing.setText("快递品牌");
            leixings = LocalData.GetConditions(LocalData.KuaidiBrand);
            leibies = LocalData.GetConditions(LocalData.KuaidiBrand);
            dunweis = LocalData.GetConditions(LocalData.TransportType);
            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.GONE);
            myGridView4.setVisibility(View.GONE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        }else if(type==3){
            leixing.setText("快运品牌");
            leixings = LocalData.GetConditions(LocalData.KuaiYunBrand);
            leibies = LocalData.GetConditions(LocalData.KuaiYunBrand);
            dunweis = LocalData.GetConditions(LocalData.TransportType);
            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.GONE);
            myGridView4.setVisibility(View.GONE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        }else if(type==4){
            leixing.setText("仓储类型");
            leixings = LocalData.GetConditions(LocalData.StorageType);
            leibie.setText("服务内容");
            leibies = LocalData.GetConditions(LocalData.ServiceContent);
            dunweis = LocalData.GetConditions(LocalData.TransportType);
            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.VISIBLE);
            myGridView4.setVisibility(View.VISIBLE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        }else if(type==6){
            leixing.setText("服务类型");
            leixings = LocalData.GetConditions(LocalData.ServiceType);
            leibie.setText("配套服务");
            leibies = LocalData.GetConditions(LocalData.Yuanqufuwu);
            dunweis = LocalData.GetConditions(LocalData.TransportType);
            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.VISIBLE);
            myGridView4.setVisibility(View.VISIBLE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        }else if(type==7){
            leixing.setText("设备类型");
            leixings = LocalData.GetConditions(LocalData.Wuliushebei);
            leibies = LocalData.GetConditions(LocalData.ParkingSupportService);
            dunweis = LocalData.GetConditions(LocalData.TransportType);
            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.GONE);
            myGridView4.setVisibility(View.GONE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        }else if(type==8){
            // Layout 8 is the only one that shows all three grids, with load weight in the third.
            leixing.setText("车型");
            leixings = LocalData.GetConditions(LocalData.CarModel1);
            leibie.setText("动力类型");
            leibies = LocalData.GetConditions(LocalData.DynamicType);
            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.VISIBLE);
            myGridView4.setVisibility(View.VISIBLE);
            myGridView5.setVisibility(View.VISIBLE);
            dunwei.setVisibility(View.VISIBLE);
            dunwei.setText("载重吨位");
            dunweis = LocalData.GetConditions(LocalData.LoadWeight);
        }else if(type==9){
            leixing.setText("产品类型");
            leixings = LocalData.GetConditions(LocalData.FinanceProductType);
            leibies = LocalData.GetConditions(LocalData.ParkingSupportService);
            dunweis = LocalData.GetConditions(LocalData.TransportType);
            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.GONE);
            myGridView4.setVisibility(View.GONE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        }else if(type==10){
            leixing.setText("服务类型");
            leixings = LocalData.GetConditions(LocalData.Weixiuqipei);
            leibies = LocalData.GetConditions(LocalData.ParkingSupportService);
            dunweis = LocalData.GetConditions(LocalData.TransportType);
            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.GONE);
            myGridView4.setVisibility(View.GONE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        }else if(type==11){
            leixing.setText("服务类型");
            leixings = LocalData.GetConditions(LocalData.ServerType);
            leibie.setText("经营产品");
            leibies = LocalData.GetConditions(LocalData.ProductManagement);
            dunweis = LocalData.GetConditions(LocalData.TransportType);
            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.VISIBLE);
            myGridView4.setVisibility(View.VISIBLE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        }else if(type==12){
            leixing.setText("配套服务");
            leixings = LocalData.GetConditions(LocalData.ParkingSupportService);
            leibies = LocalData.GetConditions(LocalData.ParkingSupportService);
            dunweis = LocalData.GetConditions(LocalData.TransportType);
            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.GONE);
            myGridView4.setVisibility(View.GONE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        }else{
            // Reached for layout 5 and for any number without its own branch; it shows the goods
            // type and category grids plus the route rows.
            xianlu.setVisibility(View.VISIBLE);
            leixing.setText("货物类型");
            leixings = LocalData.GetConditions(LocalData.Type5);
            dunweis = LocalData.GetConditions(LocalData.TransportType);
            leibie.setText("货物类别");
            leibies = LocalData.GetConditions(LocalData.GoodsCategory);
            leibie.setVisibility(View.VISIBLE);
            myGridView4.setVisibility(View.VISIBLE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        }


        // Fully qualified because this activity's inner MyAdapter has the same simple name; each
        // of these adapters takes a Condition list and the context.
        final com.solranex.logisticsbusinesslisting.adapter.MyAdapter leixingAdapter = new com.solranex.logisticsbusinesslisting.adapter.MyAdapter(leixings, this);
        final com.solranex.logisticsbusinesslisting.adapter.MyAdapter leibieAdapter = new com.solranex.logisticsbusinesslisting.adapter.MyAdapter(leibies, this);
        final com.solranex.logisticsbusinesslisting.adapter.MyAdapter dunweiAdapter = new com.solranex.logisticsbusinesslisting.adapter.MyAdapter(dunweis, this);
        myGridView3.setAdapter(leixingAdapter);
        myGridView4.setAdapter(leibieAdapter);
        myGridView5.setAdapter(dunweiAdapter);

        // Single choice per grid. Tapping the selected option clears it, and tapping another
        // clears all and selects only that one, so each list has at most one selected entry.
        myGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (leixings.get(i).isSelect()) {
                    leixings.get(i).setSelect(false);
                } else {
                    for (Condition condition : leixings) {
                        condition.setSelect(false);
                    }
                    leixings.get(i).setSelect(true);
                }
                leixingAdapter.notifyDataSetChanged();
            }
        });
        // Same single-choice toggle for the second grid, refreshed through its own adapter.
        myGridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (leibies.get(i).isSelect()) {
                    leibies.get(i).setSelect(false);
                } else {
                    for (Condition condition : leibies) {
                        condition.setSelect(false);
                    }
                    leibies.get(i).setSelect(true);
                }
                leibieAdapter.notifyDataSetChanged();
            }
        });
        myGridView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (dunweis.get(i).isSelect()) {
                    dunweis.get(i).setSelect(false);
                } else {
                    for (Condition condition : dunweis) {
                        condition.setSelect(false);
                    }
                    dunweis.get(i).setSelect(true);
                }
                dunweiAdapter.notifyDataSetChanged();
            }
        });

        // Request code 4 marks the pick as the start point, and the matching listener below uses 5
        // for the end point. onActivityResult stores the ids and shows the address text.
        tv_shifadi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearbyCompanyListActivity.this, CompanySelectAddressActivity.class).putExtra("isZiyuan", true);
                startActivityForResult(intent, 4);
            }
        });

        tv_mudidi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearbyCompanyListActivity.this, CompanySelectAddressActivity.class).putExtra("isZiyuan", true);
                startActivityForResult(intent, 5);
            }
        });

        // frm_type is copied into a final local so the confirm listener can read it.
        final int frmTypeCopy = frm_type;
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means nothing was chosen. Because the grids are single-choice, each loop below
                // finds at most one selected id.
                int searchTypeId1=0,searchTypeId2=0,searchTypeId3=0;

                for(Condition condition:leixings){
                    if(condition.isSelect()){
                        searchTypeId1 = condition.getId();
                    }
                }
                for(Condition leiby:leibies){
                    if(leiby.isSelect()){
                        searchTypeId2 = leiby.getId();
                    }
                }
                for(Condition condition:dunweis){
                    if(condition.isSelect()){
                        searchTypeId3 = condition.getId();
                    }
                }


                // Route ids are sent only when the route rows are visible. A side that still shows
                // its placeholder text, 始发地 or 目的地, is sent as 0.
                if(xianlu.getVisibility()==View.GONE){
                    list.setStartProId(0);
                    list.setStartCityId(0);
                    list.setStartCountyId(0);
                    list.setEndProId(0);
                    list.setEndCityId(0);
                    list.setEndCountyId(0);
                }else{
                    list.setStartProId(startProId);
                    list.setStartCityId(startCityId);
                    list.setStartCountyId(startCountyId);
                    list.setEndProId(endProId);
                    list.setEndCityId(endCityId);
                    list.setEndCountyId(endCountyId);
                    if(tv_shifadi.getText().toString().trim().equals("始发地")){
                        list.setStartProId(0);
                        list.setStartCityId(0);
                        list.setStartCountyId(0);
                    }
                    if(tv_mudidi.getText().toString().trim().equals("目的地")){
                        list.setEndProId(0);
                        list.setEndCityId(0);
                        list.setEndCountyId(0);
                    }
                }


                Timber.d("searchTypeId："+searchTypeId1+","+searchTypeId2+","+searchTypeId3);
                // Layout 5 sends only the second grid as a search type, and puts the first grid's
                // id in the second-level type field, or 0 when nothing is picked there.
                if(type==5) {
                    if(startProId==0&&startCityId==0&&startCountyId==0&&
                            endProId==0&&endCityId==0&&
                            endCountyId==0&&searchTypeId1==0&&searchTypeId2==0&&searchTypeId3==0){
                        list.setFrmType(0);
                    }else{
                        list.setFrmType(frmTypeCopy);
                    }
                    if(searchTypeId2!=0) {
                        list.setSearchType("2");
                        list.setSearchTypeId(""+ searchTypeId2);
                    }
                    if (searchTypeId1 != 0) {
                        list.setI_btsl_identifier(searchTypeId1);
                    } else {
                        list.setI_btsl_identifier(0);
                    }
                }else{
                    // Other layouts join the chosen grid numbers and their ids in the same order.
                    // With ids 4, 0 and 9 the type becomes "1,3" and the ids become "4,9"; with
                    // none chosen, both fields are cleared.
                    if(searchTypeId1 != 0&&searchTypeId2 !=0&&searchTypeId3 !=0) {
                        list.setSearchType("1,2,3");
                        list.setSearchTypeId(""+ searchTypeId1+ "," + searchTypeId2+ "," + searchTypeId3);
                    }else if(searchTypeId1 != 0&&searchTypeId2 !=0){
                        list.setSearchType("1,2");
                        list.setSearchTypeId("" + searchTypeId1 + "," + searchTypeId2);
                    }else if(searchTypeId1 != 0&&searchTypeId3!=0){
                        list.setSearchType("1,3");
                        list.setSearchTypeId("" + searchTypeId1 + "," + searchTypeId3);
                    }else if(searchTypeId3 != 0&&searchTypeId2!=0){
                        list.setSearchType("2,3");
                        list.setSearchTypeId("" + searchTypeId2 + "," + searchTypeId3);
                    }else if(searchTypeId1 != 0){
                        list.setSearchType("1");
                        list.setSearchTypeId(""+ searchTypeId1);
                    }else if(searchTypeId2 != 0){
                        list.setSearchType("2");
                        list.setSearchTypeId(""+ searchTypeId2);
                    }else if(searchTypeId3 != 0){
                        list.setSearchType("3");
                        list.setSearchTypeId(""+ searchTypeId3);
                    }else{
                        list.setSearchType(null);
                        list.setSearchTypeId(null);
                    }
                    // FrmType stays 0 only when no route id and no grid option is chosen;
                    // otherwise it takes the layout's value, for example 11 for layout 3.
                    if(startProId==0&&startCityId==0&&startCountyId==0&&
                            endProId==0&&endCityId==0&&
                            endCountyId==0&&searchTypeId1==0&&searchTypeId2==0&&searchTypeId3==0){
                        list.setFrmType(0);
                    }else{
                        list.setFrmType(frmTypeCopy);
                    }
                }
                // The query is sent before the popup closes and the tab is reset.
                Research();
                popupWindow.dismiss();
                tv_ziyuan.setTextColor(getResources().getColor(R.color.importancetext));
                img_ziyuan.setImageResource(R.mipmap.xiala1);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data!=null){
            if(resultCode==Activity.RESULT_OK){
                if(requestCode==2){
                    Log.d("json",""+data.getIntExtra("one",1));
                    Log.d("json",""+data.getIntExtra("two",1));
                    // A missing "two" reads as 1. The second-level id picks its first-level group:
                    // 1–14 go to 1, 15–16 to 2, 17–20 to 3, 21–28 to 4 and 43–48 to 6, while 5555
                    // gives first level 5 with no second level. Any other value leaves both ids as
                    // they were.
                    int two = data.getIntExtra("two", 1);
                    if (two==5555) {
                        list.setI_btfl_identifier(5);
                        list.setI_btsl_identifier(0);
                    }else if (two == 1 || two == 2 || two == 3 || two == 4 || two == 5 || two == 6 || two == 7 || two == 8 || two == 9 ||
                            two == 10 || two == 11 || two == 12 || two == 13 || two == 14) {
                        list.setI_btfl_identifier(1);
                        list.setI_btsl_identifier(two);
                    } else if (two == 17 || two == 18 || two == 19 || two == 20) {
                        list.setI_btfl_identifier(3);
                        list.setI_btsl_identifier(two);
                    } else if (two == 15 || two == 16) {
                        list.setI_btfl_identifier(2);
                        list.setI_btsl_identifier(two);
                    } else if (two == 21 || two == 22 || two == 23 || two == 24 || two == 25 || two == 26 || two == 27 || two==28) {
                        list.setI_btfl_identifier(4);
                        list.setI_btsl_identifier(two);
                    }else if (two == 43 || two == 44 || two == 45 || two == 46 || two == 47 || two == 48){
                        list.setI_btfl_identifier(6);
                        list.setI_btsl_identifier(two);
                    }
                    tv_leixing.setText(data.getStringExtra("CITY"));
                    // The 全部 label clears both type ids, whatever the id mapping above set.
                    if (data.getStringExtra("CITY").equals("全部")) {
                        list.setI_btfl_identifier(0);
                        list.setI_btsl_identifier(0);
                    }
                    // A new business type invalidates the old popup conditions, so conditions,
                    // FrmType and route ids are all cleared, as in the filter tab reset in
                    // onClick.
                    list.setSearchType(null);
                    list.setSearchTypeId(null);
                    list.setFrmType(0);
                    list.setStartProId(0);
                    list.setStartCityId(0);
                    list.setStartCountyId(0);
                    list.setEndProId(0);
                    list.setEndCityId(0);
                    list.setEndCountyId(0);
                    startProId = 0; endProId=0;
                    startCityId = 0;endCityId=0;
                    startCountyId=0;endCountyId=0;
                }else if(requestCode==4){
                    // Missing ids read as 0, which the confirm handler treats as no start point.
                    startProId = data.getIntExtra("ProvinceId", 0);
                    startCityId = data.getIntExtra("CityId", 0);
                    startCountyId= data.getIntExtra("CountyId", 0);
                    String ADDRESS = data.getStringExtra("ADDRESS");
                    tv_shifadi.setText(ADDRESS);
                }else if(requestCode==5){
                    endProId = data.getIntExtra("ProvinceId", 0);
                    endCityId = data.getIntExtra("CityId", 0);
                    endCountyId = data.getIntExtra("CountyId", 0);
                    String ADDRESS = data.getStringExtra("ADDRESS");
                    tv_mudidi.setText(ADDRESS);
                }
                Research();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onGetZiyuan(ZiyuanBean zy){
        Log.d("json",""+zy.getOneJi());
        try {
            Set<String> key = zy.getTt().keySet();
            StringBuffer searchTypeBuffer = new StringBuffer();
            StringBuffer searchTypeIdBuffer = new StringBuffer();
            for (String s : key) {
                Log.d("json", s + ":" + zy.getTt().get(s));
                searchTypeBuffer.append(s);
                searchTypeBuffer.append(",");
                searchTypeIdBuffer.append(zy.getTt().get(s));
                searchTypeIdBuffer.append(",");
            }
            // Drops the trailing comma. With an empty map the buffers are empty, delete(-1, 0)
            // throws, and the catch clears both fields; a null map also ends in the catch.
            searchTypeBuffer.delete(searchTypeBuffer.length() - 1, searchTypeBuffer.length());
            searchTypeIdBuffer.delete(searchTypeIdBuffer.length() - 1, searchTypeIdBuffer.length());
            list.setSearchType(searchTypeBuffer.toString());
            list.setSearchTypeId(searchTypeIdBuffer.toString());
        }catch(Exception e){
            e.printStackTrace();
            list.setSearchType(null);
            list.setSearchTypeId(null);
        }
        // getOneJi must be decimal integer text, because parseInt throws otherwise and nothing
        // here catches it.
        list.setFrmType(Integer.parseInt(zy.getOneJi()));
        list.setEndProId(zy.getEndProId());
        list.setEndCityId(zy.getEndCityId());
        list.setEndCountyId(zy.getEndCountyId());
        list.setStartProId(zy.getStartProId());
        list.setStartCityId(zy.getStartCityId());
        list.setStartCountyId(zy.getStartCountyId());
        Research();
    }

    /**
     * Row adapter for the company list. It holds a reference to the list it is given and reports a
     * count of 0 for a null list.
     */
    class MyAdapter extends BaseAdapter {
        private List<ShowCommpanyListBeans.ReslutListBean> datas = new ArrayList<>();
        private MyViewHolder holder = null;

        public MyAdapter(List<ShowCommpanyListBeans.ReslutListBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Each call inflates a new row and builds a new holder, so the view passed in is not
            // reused.
            view = LayoutInflater.from(NearbyCompanyListActivity.this).inflate(R.layout.adapter_main_com, viewGroup, false);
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

            holder.tv_adapter_main_title.setSpecifiedTextsColor(datas.get(position).getNvc_company(), "", Color.RED);
            holder.tv_adapter_main_address_nr.setSpecifiedTextsColor(datas.get(position).getNvc_detailed_address(), "", Color.RED);
            // A null second-level type clears the field. When the first-level type is 货主企业, that
            // label replaces the second-level text; the first-level value is read only when the
            // second level is non-null.
            if(datas.get(position).getNvc_business_type_second_level()==null){
                holder.tv_adapter_main_leixing_nr.setText("");
            }else{
                holder.tv_adapter_main_leixing_nr.setSpecifiedTextsColor(datas.get(position).getNvc_business_type_second_level(), "", Color.RED);
                if(datas.get(position).getNvc_business_type_first_level().equals("货主企业")){
                    holder.tv_adapter_main_leixing_nr.setSpecifiedTextsColor("货主企业", "", Color.RED);
                }
            }
            holder.tv_adapter_main_ziyuan_nr.setSpecifiedTextsColor(datas.get(position).getNvc_user_resource(), "", Color.RED);
            holder.tv_adapter_main_time.setText(datas.get(position).getDt_update_time());
            // The promotion badge shows only for promoted entries.
            if (datas.get(position).isIs_promotion()) {
                holder.img_adapter_main_tuiguang.setVisibility(View.VISIBLE);
            } else {
                holder.img_adapter_main_tuiguang.setVisibility(View.GONE);
            }
            // The VIP mark is hidden for an empty or null membership number and for the literal
            // text "null"; otherwise it shows the number.
            if (TextUtils.isEmpty(datas.get(position).getNvc_membership_number()) || datas.get(position).getNvc_membership_number().equals("null")) {
                holder.vip.setVisibility(View.GONE);
            } else {
                holder.vip.setVisibility(View.VISIBLE);
                holder.vip.setTextVip(datas.get(position).getNvc_membership_number());
            }
            return view;
        }
    }

    /**
     * Holds the views of one row; getView stores it as the row's tag.
     */
    class MyViewHolder {
        private ImageView img_adapter_main_tuiguang;
        private MyTextView tv_adapter_main_title,tv_adapter_main_address_nr,tv_adapter_main_leixing_nr,tv_adapter_main_ziyuan_nr;
        private TextView tv_adapter_main_time;
        private VipView vip;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in onCreate, so the bus stops delivering events
        // to a finished activity.
        EventBus.getDefault().unregister(this);
        // Static state outlives this instance, so the RecordZidian fields and the five selection
        // indexes are reset here; one is set back to "1" and the rest to null or 0.
        RecordZidian.zidian = null;
        RecordZidian.jsonStr = null;
        RecordZidian.one = "1";
        RecordZidian.recordZY = null;
        one_level = 0;
        two_level = 0;
        sheng = 0;
        shi = 0;
        qu = 0;
    }

    /**
     * Shows each string of its list as one row in the item_searchresult layout; a null list counts
     * as empty.
     */
    class SearchResultAdapter extends BaseAdapter {
        private List<String> arrayList;

        public SearchResultAdapter(List<String> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList != null ? arrayList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflated with a null parent, so each call creates a fresh row view.
            view = LayoutInflater.from(NearbyCompanyListActivity.this).inflate(R.layout.item_searchresult, null);
            TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_name.setText(arrayList.get(i));
            return view;
        }
    }

    /**
     * Collapses the header to a blank 8dp strip. It is used when the total count is 0, so count
     * text from an earlier query does not stay on screen.
     */
    private void nullResult() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this, 8f));
        txt_header.setLayoutParams(layoutParams);
        txt_header.setText("");
    }

}
