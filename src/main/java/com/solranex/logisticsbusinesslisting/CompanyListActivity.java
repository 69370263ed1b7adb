/*
 * Shows a paged, filterable list of logistics companies by POSTing one shared CommpanyList filter
 * object as JSON, and lets the user narrow the list by region, company type, keyword, sort order
 * and a type-specific condition popup. Every filter change writes into the single `list` object
 * and then calls Research or indexSearch, which restart at page 1 and replace `datas`; pulling up
 * increments `page` and calls search, which appends. Region and type pickers report back through
 * onActivityResult with request codes 1, 2, 4 and 5, while a ZiyuanBean posted on EventBus fills
 * the condition fields directly. A layout-change listener detects the soft keyboard and shows up
 * to three recent keywords cached in ACache under "hoisty". onDestroy clears the static filter
 * state so the next visit starts blank.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.CommpanyList;
import com.solranex.logisticsbusinesslisting.beans.Condition;
import com.solranex.logisticsbusinesslisting.beans.GetSearchAreaInfoList;
import com.solranex.logisticsbusinesslisting.beans.LocalData;
import com.solranex.logisticsbusinesslisting.beans.ShowCommpanyListBeans;
import com.solranex.logisticsbusinesslisting.filters.module.AddressBean;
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

/**
 * 物流企业目录列表页面
 */
public class CompanyListActivity extends BaseActivity implements View.OnLayoutChangeListener {
    private TextView tv_diqu, tv_ziyuan, tv_leixing;
    /**
     * Snapshot of the "hoisty" cache list, reloaded each time the keyboard opens;
     * SearchResultAdapter and its item-click handler both index into this same list, so they stay
     * in step until the next reload.
     */
    private List<String> historyList = new ArrayList<>();
    private ImageView img_diqu, img_leixing, img_ziyuan;
    /**
     * Rows behind the main list: Research and indexSearch clear and refill it, and search appends
     * to it. Item clicks read datas.get(i - 1), so a list position is one past its index here.
     */
    private List<ShowCommpanyListBeans.ReslutListBean> datas = new ArrayList<>();
    /**
     * Inflated without being attached; it becomes the list's empty view only after a search
     * reports zero results or a failed status.
     */
    private View rela_lvnull;
    private View request_failed;
    private Button btn_refresh;
    /**
     * 1-based page number sent as _CurrentPage. The paging code treats a page as 10 rows: it
     * scrolls to (page - 1) * 10 and stops pull-up when fewer than 10 rows come back.
     */
    private int page = 1;
    private RelativeLayout rl_diqu, rl_leixing, rl_ziyuan;
    private ImageView img_sousuo;
    private EditText et_shuru;
    private MyAdapter adapter;
    private PullToRefreshListView lv_com_list;
    /**
     * Full display height in pixels, read once in onCreate.
     */
    private int screenHeight = 0;
    /**
     * One third of screenHeight, the threshold for keyboard detection; on a 1920 px screen this is
     * 640, so a layout bottom that moves by more than 640 px counts as the keyboard opening or
     * closing.
     */
    private int keyHeight = 0;
    private Button btn_fanhui;
    private RelativeLayout rela_hoisty;
    private ListView lv_hoisty;
    private RelativeLayout rl_com;
    private LinearLayout bar;
    private ACache aCache;
    /**
     * Static, so these values outlive this screen; onDestroy sets all five back to 0.
     */
    public static int one_level = 0, two_level = 0, sheng = 0, shi = 0, qu = 0;
    private SearchResultAdapter resultAdapter;
    /**
     * The one request body shared by every search. Setters accumulate across calls, so a field
     * keeps its value until a later step sets it again, and each request serializes whatever the
     * object holds at that moment.
     */
    private CommpanyList list = new CommpanyList();
    private LinearLayout ll_background;
    private String city;
    // 始发省市区id
    private int startProId, startCityId, startCountyId;
    // 目的省市区id
    private int endProId, endCityId, endCountyId;
    private int CityId;
    private int ProvinceId;
    /**
     * Results of the area lookup; only the first or second entry is ever read.
     */
    private List<GetSearchAreaInfoList> searchresults_zuijin = new ArrayList<>();
    private int CountyId;
    private RelativeLayout rl_daochu;
    private RelativeLayout rl_liebiao;
    /**
     * Assigned only when showPopwindow inflates the condition popup; results for request codes 4
     * and 5 write into these views, and those pickers are only started from that popup.
     */
    private TextView tv_shifadi;
    private TextView tv_mudidi;
    private TextView txt_header;
    /**
     * Sort order sent as a string: 1 by default, 2 or 3 when picked in the sort popup.
     */
    private int OrderBy = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        BaseApplication.instance.addActivity(this);
        // keyHeight must be set before onResume registers the layout-change listener that compares
        // against it.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        // Registers onGetZiyuan for ZiyuanBean events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Created here so savePicture can connect it later; the client field it receives is
        // initialised at declaration, before this line runs.
        mediaScannerConnection = new MediaScannerConnection(this, mediaScannerConnectionClient);
        city = BaseApplication.Select;
        Timber.d(city);
        // The area lookup runs only when the selected city is exactly "北京市"; any other value,
        // empty or null skips it and leaves CityId and ProvinceId at 0.
        if (!TextUtils.isEmpty(city)) {
            if (city.equals("北京市")) {
                GetSearchAreaInfoListLocalzuijin(city);
            }
        }
        System.out.println("@@@@@" + BaseApplication.Select);
        // initView must run before initData, because initData calls indexSearch, which reads
        // et_shuru and lv_com_list.
        initView();
        initData();
        // BOTH enables pull-down (refresh) and pull-up (next page); the search methods narrow this
        // to pull-down only when a short page signals the end.
        lv_com_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_com_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-down restarts from page 1 and replaces the rows; Research sets page to 1 as
                // well.
                page = 1;
                Research();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Incremented before search builds its request, so on page 1 a pull-up asks for
                // page 2.
                page++;
                search();
            }
        });

    }


    /**
     * 调用接口查找最近城市id
     *
     * @param keyword
     */
    private void GetSearchAreaInfoListLocalzuijin(String keyword) {
        Timber.d(keyword);
        RequestParams params = new RequestParams();
        try {
            params.setHeader("Accept", "application/json");
            params.setHeader("Content-type", "application/json");
            // The body is a one-field JSON object {"keyword": ...}; the UTF-8 charset matters
            // because the keyword is Chinese text.
            params.setBodyEntity(new StringEntity("{\"keyword\":\"" + keyword + "\"}", "utf-8"));
            Log.d("listlog", "{\"keyword\":\"" + keyword + "\"}");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.logistics-directory.example/AppService.svc/GetSearchAreaInfoList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Timber.d(responseInfo.result);
                if (responseInfo.result != null) {
                    JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    // Only a response whose IsSuccess is the string "1" updates any state; other
                    // responses leave everything unchanged.
                    if (JSON.parseObject(responseInfo.result).getString("IsSuccess").equals("1")) {
                        searchresults_zuijin = JSONArray.parseArray(JSON.parseObject(responseInfo.result).getString("ReslutList"), GetSearchAreaInfoList.class);

                        // One result takes entry 0 and two results take entry 1; any other count,
                        // including zero, leaves CityId, ProvinceId and BaseApplication.i_type
                        // unchanged.
                        if (searchresults_zuijin.size() == 1) {
                            CityId = searchresults_zuijin.get(0).getI_identifier();
                            ProvinceId = searchresults_zuijin.get(0).getI_province_identifier();
                            // The request is asynchronous, and onCreate calls initData right after
                            // starting it, so initData copies whatever i_type holds at that moment
                            // into list.setI_node_type.
                            BaseApplication.i_type = searchresults_zuijin.get(0).getI_type();

                        } else if (searchresults_zuijin.size() == 2) {
                            CityId = searchresults_zuijin.get(1).getI_identifier();
                            ProvinceId = searchresults_zuijin.get(1).getI_province_identifier();
                            BaseApplication.i_type = searchresults_zuijin.get(1).getI_type();
                        }
                    }

                }
            }

            // A failed lookup changes nothing; the ids keep their previous values.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        et_shuru = (EditText) findViewById(R.id.et_shuru);
        img_sousuo = (ImageView) findViewById(R.id.img_sousuo);
        img_diqu = (ImageView) findViewById(R.id.img_diqu);
        img_leixing = (ImageView) findViewById(R.id.img_leixing);
        img_ziyuan = (ImageView) findViewById(R.id.img_ziyuan);
        rl_diqu = (RelativeLayout) findViewById(R.id.rl_diqu);
        rl_leixing = (RelativeLayout) findViewById(R.id.rl_leixing);
        rl_ziyuan = (RelativeLayout) findViewById(R.id.rl_ziyuan);
        tv_diqu = (TextView) findViewById(R.id.tv_diqu);
        tv_ziyuan = (TextView) findViewById(R.id.tv_ziyuan);
        tv_leixing = (TextView) findViewById(R.id.tv_leixing);
        lv_com_list = (PullToRefreshListView) findViewById(R.id.lv_com_list);
        btn_fanhui = (Button) findViewById(R.id.btn_fanhui);
        lv_hoisty = (ListView) findViewById(R.id.lv_hoisty);
        rl_com = (RelativeLayout) findViewById(R.id.rl_com);
        bar = (LinearLayout) findViewById(R.id.bar);
        ll_background = (LinearLayout) findViewById(R.id.ll_background);
        rela_hoisty = (RelativeLayout) findViewById(R.id.rela_hoisty);
        rl_daochu = (RelativeLayout) findViewById(R.id.rl_daochu);
        rl_liebiao = (RelativeLayout) findViewById(R.id.rl_liebiao);
        // Turns on the drawing cache of the list container so the export button can take a bitmap
        // of it.
        rl_liebiao.setDrawingCacheEnabled(true);
        rl_liebiao.buildDrawingCache();
        txt_header = (TextView) findViewById(R.id.txt_tongji);

        bar.setFocusableInTouchMode(true);
        img_sousuo.setOnClickListener(this);
        rl_diqu.setOnClickListener(this);
        rl_leixing.setOnClickListener(this);
        rl_ziyuan.setOnClickListener(this);
        btn_fanhui.setOnClickListener(this);


        // The region label starts with the globally selected area, and the condition fields are
        // cleared so the first request carries no condition filter.
        tv_diqu.setText(BaseApplication.Select);
        list.setSearchType(null);
        list.setSearchTypeId(null);
        list.setFrmType(0);
        list.setStartProId(0);
        list.setStartCityId(0);
        list.setStartCountyId(0);
        list.setEndProId(0);
        list.setEndCityId(0);
        list.setEndCountyId(0);

        // Passing the list as parent with attachToRoot false keeps the empty view's layout params
        // without adding it to the list.
        rela_lvnull = LayoutInflater.from(this).inflate(R.layout.view_nullresult, lv_com_list, false);
        request_failed = findViewById(R.id.request_failed);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        // Retry after a failure restarts from page 1 through indexSearch.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexSearch();
            }
        });

        lv_com_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the detail screen with company name, user id and membership number taken
                // from datas.get(i - 1), because list positions are one past the data index.
                startActivity(new Intent(CompanyListActivity.this, IssueCompanyActivity.class).putExtra("title", (datas.get(i - 1).getNvc_company())).putExtra("id", datas.get(i - 1).getI_ui_identifier()).putExtra("isHuiyuan", datas.get(i - 1).getNvc_membership_number()));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // getStringExtra returns null when the extra is absent; the NullPointerException from
        // length() is swallowed, so the type label keeps its layout text.
        try {
            if (getIntent().getStringExtra("name").length() > 0) {
                tv_leixing.setText(getIntent().getStringExtra("name"));

            }
        } catch (Exception e) {
        }
        // An absent "search" extra sets null text and a null keyword; every search method later
        // overwrites the keyword from et_shuru anyway.
        try {
            et_shuru.setText(getIntent().getStringExtra("search"));
            list.setKeyword(getIntent().getStringExtra("search"));
        } catch (Exception e) {

        }


        et_shuru.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ENTER key-down; returning false in both branches lets the key event
                // continue to other handlers.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {


                    //点击回车后处理事情逻辑代码

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Only a non-blank keyword is added to history, but Research below runs either
                    // way, so an empty field searches with an empty keyword.
                    if (et_shuru.getText().toString().trim().length() > 0) {

                        // Keeps the history most-recent-first with at most three entries. Example:
                        // ["a","b","c"] plus "d" becomes ["d","a","b","c"] and then drops index 3
                        // to give ["d","a","b"]; re-entering "b" removes it and puts it in front,
                        // giving ["b","a","c"].
                        List<String> mList = aCache.getAsList("hoisty");
                        if (mList == null) {
                            mList = new ArrayList<String>();
                        }

                        if (mList.size() > 0) {

                            if (mList.indexOf(et_shuru.getText().toString().trim()) < 0) {
                                mList.add(0, et_shuru.getText().toString().trim());
                                if (mList.size() > 3) {
                                    mList.remove(3);
                                }
                            } else {
                                mList.remove(mList.indexOf(et_shuru.getText().toString().trim()));
                                mList.add(0, et_shuru.getText().toString().trim());
                            }

                        } else {
                            mList.add(et_shuru.getText().toString().trim());

                        }

                        aCache.putList("hoisty", mList);

                    }

                    // Runs even when the field is blank, which sends an empty keyword and restarts
                    // from page 1.
                    Research();

                    return false;
                } else {

                    return false;
                }
            }
        });

        lv_com_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                Timber.d(firstVisibleItem + "个");
                // The back-to-top button appears once more than six rows have scrolled off the
                // top; the search methods also set it, and the next scroll event overrides them.
                if (firstVisibleItem > 6) {
                    btn_fanhui.setVisibility(View.VISIBLE);
                } else {
                    btn_fanhui.setVisibility(View.GONE);
                }
            }
        });

        rl_daochu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the cached bitmap of the list container and saves it under a
                // millisecond-timestamp name such as 1234567890123.jpg, then discards the cache.
                Bitmap bmp = rl_liebiao.getDrawingCache();
                CompanyListActivity.this.savePicture(bmp, System.currentTimeMillis() + ".jpg");
                rl_liebiao.destroyDrawingCache();
            }
        });
    }

    /**
     * 保存图片到本地
     */
    public void savePicture(Bitmap bm, String fileName) {
        // A null bitmap shows the failure toast and skips the save.
        if (bm == null) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        } else {

            // Writes the bitmap into the system image store, using the file name as both title and
            // description.
            MediaStore.Images.Media.insertImage(
                    this.getContentResolver(), bm, fileName,
                    fileName);
            // Connecting triggers onMediaScannerConnected, which starts a scan of a fixed path.
            mediaScannerConnection.connect();
            Toast.makeText(this, "保存成功，请到相册中查看。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers keyboard detection on the root layout while the screen is visible.
        rl_com.addOnLayoutChangeListener(this);
        // Restores the unselected colour and arrow on the region and type headers, which onClick
        // switches to the selected state before opening a picker.
        tv_diqu.setTextColor(getResources().getColor(R.color.importancetext));
        img_diqu.setImageResource(R.mipmap.xiala1);
        tv_leixing.setTextColor(getResources().getColor(R.color.importancetext));
        img_leixing.setImageResource(R.mipmap.xiala1);

        // The export button shows only for a logged-in user who is a directory member; in every
        // other case it is hidden.
        if (BaseApplication.isLogin) {
            if (BaseApplication.is_directory_member) {
                rl_daochu.setVisibility(View.VISIBLE);
            } else {
                rl_daochu.setVisibility(View.GONE);
            }

        } else {

            rl_daochu.setVisibility(View.GONE);

        }


    }

    private MediaScannerConnection mediaScannerConnection;
    /**
     * Scans a fixed path once connected and disconnects only when a scan finishes for that same
     * path string; other completions leave the connection open.
     */
    private MediaScannerConnection.MediaScannerConnectionClient mediaScannerConnectionClient = new MediaScannerConnection.MediaScannerConnectionClient() {
        @Override
        public void onMediaScannerConnected() {
            mediaScannerConnection.scanFile("pathToImage/someImage.jpg", null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (path.equals("pathToImage/someImage.jpg")) {
                mediaScannerConnection.disconnect();
            }
        }
    };


    @Override
    protected void initData() {
        super.initData();
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Reads the device id from TelephonyManager, which requires the phone-state permission; it
        // is sent as nvc_serial_number whether or not the user is logged in.
        String szImei = TelephonyMgr.getDeviceId();
        try {
            // With no extras, getExtras() is null and the exception is swallowed, leaving both
            // type identifiers unset. An id of 5555 sets only the first-level identifier to 5; any
            // other id, including 0 for a missing key, becomes the second-level identifier.
            if (getIntent().getExtras().getInt("id") == 5555) {
                list.setI_btfl_identifier(5);

            } else {
                list.setI_btsl_identifier(getIntent().getExtras().getInt("id"));
            }
        } catch (Exception e) {

        }
        // A logged-in user sends their user id; otherwise 0 is sent.
        if (BaseApplication.isLogin) {

            list.setNvc_serial_number(szImei);
            list.setI_ui_identifier(BaseApplication.i_ui_identifier);
        } else {
            list.setNvc_serial_number(szImei);
            list.setI_ui_identifier(0);

        }

        list.setNvc_resource_platform(BaseApplication.Tele);
        list.setI_node_type(BaseApplication.i_type);

        // aCache is created here, so the Enter-key handler, the keyboard listener and onDestroy
        // all depend on initData having run first.
        aCache = ACache.get(this);
        // Starts the filter with the globally selected province and city ids.
        list.setProId(BaseApplication.SelectProvinceId);
        list.setCityId(BaseApplication.SelectCityId);
        //加载列表
        indexSearch();


    }

    public void search() {


        // Turned back to BOTH before each request so pull-up works again until a short page
        // narrows it.
        lv_com_list.setMode(PullToRefreshBase.Mode.BOTH);
        RequestParams params = new RequestParams();
        params.setHeader("Accept", "application/json");
        params.setHeader("Content-type", "application/json");

        // The keyword is read from the field again, so text typed but not submitted also applies
        // to the next page.
        list.setKeyword(et_shuru.getText().toString().trim());
        list.set_CurrentPage(page);
        list.set_OrderBy(OrderBy + "");
        try {
            // fastjson serializes every bean property of list into the body, including filters set
            // by earlier steps.
            String s = JSON.toJSONString(list);
            Log.d("listlog", s);
            params.setBodyEntity(new StringEntity(s, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.logistics-directory.example/AppService.svc/GetUserInfoList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {

                // Ends the refresh animation and swaps the list for the failure view, whose button
                // retries through indexSearch.
                lv_com_list.onRefreshComplete();
                request_failed.setVisibility(View.VISIBLE);
                lv_com_list.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                request_failed.setVisibility(View.GONE);
                lv_com_list.setVisibility(View.VISIBLE);
                ShowCommpanyListBeans showCommpanyListBeans = JSON.parseObject(responseInfo.result, ShowCommpanyListBeans.class);
                Log.d("listlog", responseInfo.result);
                if (showCommpanyListBeans.getIsSuccess() == 1) {
                    if (showCommpanyListBeans.getReslutList() != null) {
                        // Appends the new page; a null result list adds nothing.
                        datas.addAll(showCommpanyListBeans.getReslutList());
                    }
                    // A new adapter is set for every page, which resets the scroll position; the
                    // selection below moves back to the first row of the new page.
                    adapter = new MyAdapter(datas);
                    lv_com_list.setAdapter(adapter);
                    // Example: page 3 selects position 20, the first row of the third 10-row page.
                    lv_com_list.getRefreshableView().setSelection((page - 1) * 10);
                    lv_com_list.onRefreshComplete();
                    //没有下一页了
                    if (showCommpanyListBeans.getReslutList() == null || showCommpanyListBeans.getReslutList().size() < 10) {
                        lv_com_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                // Also reached when IsSuccess is not 1, so the refresh animation stops in either
                // case.
                lv_com_list.onRefreshComplete();
            }
        });
    }

    public void Research() {


        lv_com_list.setMode(PullToRefreshBase.Mode.BOTH);
        RequestParams params = new RequestParams();
        params.setHeader("Accept", "application/json");
        params.setHeader("Content-type", "application/json");

        list.setKeyword(et_shuru.getText().toString().trim());
        // Page resets to 1 so a later pull-up continues from page 2.
        page = 1;
        list.set_CurrentPage(page);
        list.set_OrderBy(OrderBy + "");
        try {
            String s = JSON.toJSONString(list);
            Log.d("listlog", s);
            params.setBodyEntity(new StringEntity(s, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.logistics-directory.example/AppService.svc/GetUserInfoList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {

                lv_com_list.onRefreshComplete();
                request_failed.setVisibility(View.VISIBLE);
                lv_com_list.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {


                request_failed.setVisibility(View.GONE);
                lv_com_list.setVisibility(View.VISIBLE);
                Log.d("listlog", responseInfo.result);
                ShowCommpanyListBeans showCommpanyListBeans = JSON.parseObject(responseInfo.result, ShowCommpanyListBeans.class);
                if (showCommpanyListBeans.getIsSuccess() == 1) {

                    // The rows are replaced rather than appended, because this is a fresh search.
                    datas.clear();
                    if (showCommpanyListBeans.getReslutList() != null) {

                        datas.addAll(showCommpanyListBeans.getReslutList());
                    }

                    // The total match count drives the header: a positive count shows the "found N
                    // companies" bar, while zero or less collapses it to a thin strip.
                    int t = showCommpanyListBeans.getThePage().getSumCount();
                    if (t > 0) {

                        showCountCompany(t);
                    } else {

                        nullResult();
                    }
                    // The adapter wraps the response list itself, while datas holds the same rows
                    // for item clicks and for later appends by search.
                    adapter = new MyAdapter(showCommpanyListBeans.getReslutList());
                    lv_com_list.setAdapter(adapter);
                    lv_com_list.getRefreshableView().setSelection((page - 1) * 10);
                    lv_com_list.onRefreshComplete();
                    // A short first page disables pull-up and hides the back-to-top button; a full
                    // page, or a null list, shows the button.
                    if (showCommpanyListBeans.getReslutList() != null && showCommpanyListBeans.getReslutList().size() < 10) {
                        lv_com_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        btn_fanhui.setVisibility(View.GONE);
                    } else {
                        btn_fanhui.setVisibility(View.VISIBLE);
                    }

                    // The empty view is attached when the total count is zero or below, or when no
                    // list came back; once attached it stays attached for later searches.
                    if (showCommpanyListBeans.getReslutList() != null) {
                        if (showCommpanyListBeans.getThePage().getSumCount() <= 0) {
                            lv_com_list.setEmptyView(rela_lvnull);
                        }
                    } else {
                        lv_com_list.setEmptyView(rela_lvnull);
                    }


                } else {
                    // A response whose IsSuccess is not 1 also attaches the empty view, leaving
                    // the current rows in datas as they are.
                    lv_com_list.setEmptyView(rela_lvnull);
                }
                lv_com_list.onRefreshComplete();
            }
        });
    }

    /**
     * Same request and result handling as Research; it is the entry point for the first load, the
     * retry button and sort changes.
     */
    public void indexSearch() {


        lv_com_list.setMode(PullToRefreshBase.Mode.BOTH);
        RequestParams params = new RequestParams();
        params.setHeader("Accept", "application/json");
        params.setHeader("Content-type", "application/json");

        list.setKeyword(et_shuru.getText().toString().trim());

        page = 1;
        list.set_CurrentPage(page);
        list.set_OrderBy(OrderBy + "");
        try {
            String s = JSON.toJSONString(list);
            Log.d("listlog", s);
            params.setBodyEntity(new StringEntity(s, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Posts to the same endpoint as search and Research, so the three methods differ only in
        // page handling and in how they fill the list.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.logistics-directory.example/AppService.svc/GetUserInfoList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {

                lv_com_list.onRefreshComplete();
                request_failed.setVisibility(View.VISIBLE);
                lv_com_list.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                request_failed.setVisibility(View.GONE);
                lv_com_list.setVisibility(View.VISIBLE);
                ShowCommpanyListBeans showCommpanyListBeans = JSON.parseObject(responseInfo.result, ShowCommpanyListBeans.class);
                Log.d("listlog", responseInfo.result);
                if (showCommpanyListBeans.getIsSuccess() == 1) {

                    datas.clear();
                    if (showCommpanyListBeans.getReslutList() != null) {

                        datas.addAll(showCommpanyListBeans.getReslutList());
                    }

                    int t = showCommpanyListBeans.getThePage().getSumCount();
                    if (t > 0) {
                        showCountCompany(t);
                    } else {
                        nullResult();
                    }

                    adapter = new MyAdapter(showCommpanyListBeans.getReslutList());
                    lv_com_list.setAdapter(adapter);
                    lv_com_list.getRefreshableView().setSelection((page - 1) * 10);
                    lv_com_list.onRefreshComplete();
                    if (showCommpanyListBeans.getReslutList() != null && showCommpanyListBeans.getReslutList().size() < 10) {
                        lv_com_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        btn_fanhui.setVisibility(View.GONE);
                    } else {
                        btn_fanhui.setVisibility(View.VISIBLE);
                    }

                    if (showCommpanyListBeans.getReslutList() != null) {
                        if (showCommpanyListBeans.getThePage().getSumCount() <= 0) {
                            lv_com_list.setEmptyView(rela_lvnull);
                        }
                    } else {
                        lv_com_list.setEmptyView(rela_lvnull);
                    }


                } else {
                    lv_com_list.setEmptyView(rela_lvnull);
                }
                lv_com_list.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_diqu:
                tv_diqu.setTextColor(getResources().getColor(R.color.colorSelect));
                img_diqu.setImageResource(R.mipmap.xiangshang);
                // Which region picker opens depends on the global selection: "全国" opens the full
                // address picker, a city of "全部" opens the city picker for the selected province,
                // and otherwise the county picker opens only when both province and city ids are
                // non-zero. All of them return with request code 1.
                if ("全国".equals(BaseApplication.Select)) {

                    Intent intent = new Intent(this, CompanySelectAddressActivity.class);

                    startActivityForResult(intent, 1);

                } else {
                    if ("全部".equals(BaseApplication.selectCityName)) {
                        Intent intent = new Intent(this, SelectCityAddressActivity.class);
                        intent.putExtra("provinceid", BaseApplication.SelectProvinceId);
                        startActivityForResult(intent, 1);
                    } else if (BaseApplication.SelectProvinceId != 0 && BaseApplication.SelectCityId != 0) {
                        // When neither condition holds, nothing opens; the header stays
                        // highlighted until onResume restores it.
                        Intent intent = new Intent(this, SelectCountyAddressActivity.class);
                        intent.putExtra("provinceid", BaseApplication.SelectProvinceId);
                        intent.putExtra("cityid", BaseApplication.SelectCityId);
                        startActivityForResult(intent, 1);
                    }

                }
                Timber.d("BaseApplication.SelectCityId:" + BaseApplication.SelectCityId);
                Timber.d("provinceid:" + BaseApplication.SelectProvinceId);

                break;
            case R.id.rl_leixing:

                tv_leixing.setTextColor(getResources().getColor(R.color.colorSelect));
                img_leixing.setImageResource(R.mipmap.xiangshang);
                // The type picker returns with request code 2, handled in onActivityResult.
                Intent intent = new Intent(this, SelectTypeActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_ziyuan:

                // Condition filters and stored route ids are cleared before the popup opens; no
                // request is sent until the popup's confirm button calls Research.
                list.setSearchType(null);
                list.setSearchTypeId(null);
                list.setFrmType(0);
                list.setStartProId(0);
                list.setStartCityId(0);
                list.setStartCountyId(0);
                list.setEndProId(0);
                list.setEndCityId(0);
                list.setEndCountyId(0);

                startProId = 0;
                startCityId = 0;
                startCountyId = 0;
                endProId = 0;
                endCityId = 0;
                endCountyId = 0;
                String leixing = tv_leixing.getText().toString().trim();
                // While the type label still shows a placeholder ("全部", "企业类型" or "类型"), no popup
                // opens and a toast asks for a type.
                if ((leixing.equals("全部")) || (leixing.equals("企业类型")) || (leixing.equals("类型"))) {
                    Toast.makeText(this, "请选择企业类型", Toast.LENGTH_SHORT).show();
                } else {
                    // Maps the type label to a popup layout: the thirteen transport-style labels
                    // share type 1, each other known label gets its own type from 2 to 12, and
                    // "货主企业" gets 5. Any other label shows a "no filters" toast.
                    if (leixing.equals("公路运输") || (leixing.equals("车队")) || (leixing.equals("车主")) || (leixing.equals("大件物流")) || (leixing.equals("医药物流")) || (leixing.equals("冷链物流")) || (leixing.equals("危险品物流")) || (leixing.equals("搬家公司")) || (leixing.equals("铁路物流")) || (leixing.equals("空运物流")) || (leixing.equals("水运物流")) || (leixing.equals("配货站")) || (leixing.equals("货代公司"))) {
                        showPopwindow(1);
                    } else if ((leixing.equals("快递公司"))) {
                        showPopwindow(2);
                    } else if ((leixing.equals("快运公司"))) {
                        showPopwindow(3);
                    } else if ((leixing.equals("仓配企业"))) {
                        showPopwindow(4);
                    } else if ((leixing.equals("货主企业"))) {
                        showPopwindow(5);
                    } else if ((leixing.equals("物流园区"))) {
                        showPopwindow(6);
                    } else if ((leixing.equals("物流设备"))) {
                        showPopwindow(7);
                    } else if ((leixing.equals("汽贸公司"))) {
                        showPopwindow(8);
                    } else if ((leixing.equals("物流金融"))) {
                        showPopwindow(9);
                    } else if ((leixing.equals("维修汽配"))) {
                        showPopwindow(10);
                    } else if ((leixing.equals("油气充电"))) {
                        showPopwindow(11);
                    } else if ((leixing.equals("停车场"))) {
                        showPopwindow(12);
                    } else {
                        Toast.makeText(this, "暂无筛选条件", Toast.LENGTH_SHORT).show();
                    }
                }
                break;


            case R.id.btn_fanhui:
                // Jumps the list back to its first row.
                lv_com_list.getRefreshableView().setSelection(0);

                break;
            case R.id.img_sousuo:
                // Opens the sort popup with the current order preselected.
                paixu(OrderBy);
                break;
        }


    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Zero bottoms come from the first layout pass and are ignored. Example with keyHeight
        // 640: a bottom dropping from 1800 to 1000 shrinks by 800, so the keyboard counts as open
        // and the history appears.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            // Re-read on every opening; a null list still yields an adapter with zero rows.
            historyList = aCache.getAsList("hoisty");
            rela_hoisty.setVisibility(View.VISIBLE);
            lv_hoisty.setVisibility(View.VISIBLE);
            // Tapping the history backdrop only hides the keyboard; the resulting layout growth
            // then hides the history through the branch below.
            rela_hoisty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
            // A new adapter and click handler are created on every opening, so items always index
            // into the list just loaded.
            resultAdapter = new SearchResultAdapter(historyList);
            lv_hoisty.setAdapter(resultAdapter);
            lv_hoisty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    rela_hoisty.setVisibility(View.GONE);
                    lv_hoisty.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


                    // The chosen entry becomes the field text and the keyword; Research reads the
                    // field again anyway.
                    et_shuru.setText(historyList.get(i));
                    list.setKeyword(historyList.get(i));


                    et_shuru.setText(historyList.get(i));
                    // Same move-to-front rule, capped at three entries, as the Enter-key handler.
                    List<String> mList = aCache.getAsList("hoisty");
                    if (mList == null) {
                        mList = new ArrayList<String>();
                    }

                    if (mList.size() > 0) {

                        if (mList.indexOf(et_shuru.getText().toString().trim()) < 0) {
                            mList.add(0, et_shuru.getText().toString().trim());
                            if (mList.size() > 3) {
                                mList.remove(3);
                            }
                        } else {
                            mList.remove(mList.indexOf(et_shuru.getText().toString().trim()));
                            mList.add(0, et_shuru.getText().toString().trim());
                        }
                    } else {
                        mList.add(et_shuru.getText().toString().trim());
                    }

                    aCache.putList("hoisty", mList);

                    // A history pick restarts the search from page 1.
                    Research();

                }
            });

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // The bottom grew by more than keyHeight, so the keyboard counts as closed and the
            // history panel is hidden.
            rela_hoisty.setVisibility(View.GONE);
            lv_hoisty.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data, or with any code other than RESULT_OK, are ignored.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                // Region result: missing ids default to 0, and all three replace the filter's
                // province, city and county before a fresh search.
                if (requestCode == 1) {
                    String ADDRESS = data.getStringExtra("ADDRESS");
                    tv_diqu.setText(ADDRESS);
                    ProvinceId = data.getIntExtra("ProvinceId", 0);
                    CityId = data.getIntExtra("CityId", 0);
                    CountyId = data.getIntExtra("CountyId", 0);
                    list.setProId(ProvinceId);
                    list.setCityId(CityId);
                    list.setCountyId(CountyId);
                    Research();
                } else if (requestCode == 2) {
                    // Maps the chosen second-level type to its first-level group: 5555 sets
                    // first-level 5 with second-level 0; 1–14 map to group 1, 15–16 to 2, 17–20 to
                    // 3, 21–28 to 4 and 43–48 to 6. Any other value, such as 30, leaves both
                    // identifiers as they were. A missing extra defaults to 1.
                    int two = data.getIntExtra("two", 1);
                    if (two == 5555) {
                        list.setI_btfl_identifier(5);
                        list.setI_btsl_identifier(0);
                    } else if (two == 1 || two == 2 || two == 3 || two == 4 || two == 5 || two == 6 || two == 7 || two == 8 || two == 9 || two == 10 || two == 11 || two == 12 || two == 13 || two == 14) {
                        list.setI_btfl_identifier(1);
                        list.setI_btsl_identifier(two);
                    } else if (two == 17 || two == 18 || two == 19 || two == 20) {
                        list.setI_btfl_identifier(3);
                        list.setI_btsl_identifier(two);
                    } else if (two == 15 || two == 16) {
                        list.setI_btfl_identifier(2);
                        list.setI_btsl_identifier(two);
                    } else if (two == 21 || two == 22 || two == 23 || two == 24 || two == 25 || two == 26 || two == 27 || two == 28) {
                        list.setI_btfl_identifier(4);
                        list.setI_btsl_identifier(two);
                    } else if (two == 43 || two == 44 || two == 45 || two == 46 || two == 47 || two == 48) {
                        list.setI_btfl_identifier(6);
                        list.setI_btsl_identifier(two);
                    }

                    // The returned name becomes the type label, which onClick later matches to
                    // choose the condition popup.
                    String CITY = data.getStringExtra("CITY");
                    tv_leixing.setText(CITY);
                    // "全部" clears both identifiers, overriding the mapping above.
                    if (CITY.equals("全部")) {
                        list.setI_btfl_identifier(0);
                        list.setI_btsl_identifier(0);
                    }
                    // Conditions belong to the previous type, so they are cleared along with the
                    // stored route ids before searching.
                    list.setSearchType(null);
                    list.setSearchTypeId(null);
                    list.setFrmType(0);
                    list.setStartProId(0);
                    list.setStartCityId(0);
                    list.setStartCountyId(0);
                    list.setEndProId(0);
                    list.setEndCityId(0);
                    list.setEndCountyId(0);

                    startProId = 0;
                    startCityId = 0;
                    startCountyId = 0;
                    endProId = 0;
                    endCityId = 0;
                    endCountyId = 0;
                    Research();
                } else if (requestCode == 4) {

                    // Start place from the condition popup: only the local fields and the popup
                    // label change here; the filter picks them up when the popup is confirmed.
                    startProId = data.getIntExtra("ProvinceId", 0);
                    startCityId = data.getIntExtra("CityId", 0);
                    startCountyId = data.getIntExtra("CountyId", 0);
                    String ADDRESS1 = data.getStringExtra("ADDRESS");
                    tv_shifadi.setText(ADDRESS1);
                } else if (requestCode == 5) {

                    // Destination place, stored the same way as the start place.
                    endProId = data.getIntExtra("ProvinceId", 0);
                    endCityId = data.getIntExtra("CityId", 0);
                    endCountyId = data.getIntExtra("CountyId", 0);
                    String ADDRESS = data.getStringExtra("ADDRESS");
                    tv_mudidi.setText(ADDRESS);
                }
            }
        }
        // The base class sees every result after local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives filter selections posted on EventBus and runs a new search. Map keys and values are
     * joined with commas in the map's iteration order, so {a=3, b=7} iterated in that order gives
     * searchType "a,b" and searchTypeId "3,7".
     */
    @Subscribe
    public void onGetZiyuan(ZiyuanBean zy) {
        Log.d("json", zy.getOneJi() + "");
        try {
            Set<String> key = zy.getTt().keySet();
            StringBuffer searchTypeBuffer = new StringBuffer();
            StringBuffer searchTypeIdBuffer = new StringBuffer();
            for (String s : key) {
                Log.d("json", s + ":" + zy.getTt().get(s));
                searchTypeBuffer.append(s).append(",");
                searchTypeIdBuffer.append(zy.getTt().get(s)).append(",");
            }
            // Removes the trailing comma; an empty map makes this delete throw, and the catch
            // below then sends null for both fields.
            searchTypeBuffer.delete(searchTypeBuffer.length() - 1, searchTypeBuffer.length());

            searchTypeIdBuffer.delete(searchTypeIdBuffer.length() - 1, searchTypeIdBuffer.length());


            list.setSearchType(searchTypeBuffer.toString());
            list.setSearchTypeId(searchTypeIdBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            list.setSearchType(null);
            list.setSearchTypeId(null);
        }
        // OneJi is parsed as the integer frmType.
        list.setFrmType(Integer.parseInt(zy.getOneJi()));

        // Route ids are copied from the event unchanged.
        list.setEndProId(zy.getEndProId());
        list.setEndCityId(zy.getEndCityId());
        list.setEndCountyId(zy.getEndCountyId());
        list.setStartProId(zy.getStartProId());
        list.setStartCityId(zy.getStartCityId());
        list.setStartCountyId(zy.getStartCountyId());
        Research();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery before the static state is reset.
        EventBus.getDefault().unregister(this);
        // Resets the shared filter-dictionary state and the static level fields so they do not
        // carry over to the next screen.
        RecordZidian.zidian = null;
        RecordZidian.jsonStr = null;
        RecordZidian.one = "1";
        RecordZidian.recordZY = null;
        one_level = 0;
        two_level = 0;
        sheng = 0;
        shi = 0;
        qu = 0;
        // Stores one empty AddressBean under both "end" and "start" in the cache.
        AddressBean kong = new AddressBean();
        aCache.put("end", kong);
        aCache.put("start", kong);
    }

    /**
     * Renders a company row, highlighting the current keyword in red in the title, address and
     * type. It inflates a fresh row on every call and ignores convertView, so each row gets its
     * own holder.
     */
    class MyAdapter extends BaseAdapter {
        private MyViewHolder holder = null;
        private List<ShowCommpanyListBeans.ReslutListBean> datas = new ArrayList<>();

        public MyAdapter(List<ShowCommpanyListBeans.ReslutListBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // A null list shows zero rows.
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

            View view = LayoutInflater.from(CompanyListActivity.this).inflate(R.layout.adapter_main_com, parent, false);
            if (view != null) {
                holder = new MyViewHolder();
                holder.img_adapter_main_tuiguang = (ImageView) view.findViewById(R.id.img_adapter_main_tuiguang);
                holder.tv_adapter_main_title = (MyTextView) view.findViewById(R.id.tv_adapter_main_title);
                holder.tv_adapter_main_address_nr = (MyTextView) view.findViewById(R.id.tv_adapter_main_address_nr);
                holder.tv_adapter_main_leixing_nr = (MyTextView) view.findViewById(R.id.tv_adapter_main_leixing_nr);
                holder.tv_adapter_main_ziyuan_nr = (MyTextView) view.findViewById(R.id.tv_adapter_main_ziyuan_nr);
                holder.tv_adapter_main_time = (TextView) view.findViewById(R.id.tv_adapter_main_time);
                holder.vip = (VipView) view.findViewById(R.id.vip);
                holder.tv_adapter_main_ziyuan_nr_smail = (MyTextView) view.findViewById(R.id.tv_adapter_main_ziyuan_nr_smail);
                holder.linearLayoutZiYuan = (LinearLayout) view.findViewById(R.id.linearLayoutZiYuan);
                view.setTag(holder);

            } else {
                holder = (MyViewHolder) view.getTag();
            }

            //给控件实例化赋值
            holder.tv_adapter_main_title.setSpecifiedTextsColor(datas.get(position).getNvc_company(), et_shuru.getText().toString().trim(), Color.RED);
            // The highlighted keyword is read from the field at draw time, so editing the field
            // changes the highlighting on rows drawn afterwards.
            holder.tv_adapter_main_address_nr.setSpecifiedTextsColor(datas.get(position).getNvc_detailed_address(), et_shuru.getText().toString().trim(), Color.RED);
            // An empty first-level type leaves the type text as inflated; "货主企业" is shown plainly,
            // and any other value shows the second-level type with the keyword highlighted.
            if (!TextUtils.isEmpty(datas.get(position).getNvc_business_type_first_level())) {
                if (datas.get(position).getNvc_business_type_first_level().equals("货主企业")) {
                    holder.tv_adapter_main_leixing_nr.setText("货主企业");
                } else {

                    holder.tv_adapter_main_leixing_nr.setSpecifiedTextsColor(datas.get(position).getNvc_business_type_second_level(), et_shuru.getText().toString().trim(), Color.RED);
                }
            }
            holder.tv_adapter_main_time.setText(datas.get(position).getDt_update_time());


            // The promotion badge shows only for promoted entries.
            if (datas.get(position).isIs_promotion()) {
                holder.img_adapter_main_tuiguang.setVisibility(View.VISIBLE);

            } else {

                holder.img_adapter_main_tuiguang.setVisibility(View.GONE);
            }
            // The membership badge shows only when is_directory_member equals 1, and it carries
            // the membership number.
            if (datas.get(position).getIs_directory_member() != 1) {
                holder.vip.setVisibility(View.GONE);
            } else {
                holder.vip.setVisibility(View.VISIBLE);
                holder.vip.setTextVip(datas.get(position).getNvc_membership_number());
            }

            return view;
        }
    }

    /**
     * Row view references filled once per inflated row by MyAdapter.getView.
     */
    class MyViewHolder {
        private MyTextView tv_adapter_main_title;//标题
        private ImageView img_adapter_main_tuiguang;//推广
        private MyTextView tv_adapter_main_address_nr;//详细地址描述
        private MyTextView tv_adapter_main_leixing_nr;//类型描述
        private MyTextView tv_adapter_main_ziyuan_nr;//资源描述
        private TextView tv_adapter_main_time;//更新时间
        private VipView vip;
        private MyTextView tv_adapter_main_ziyuan_nr_smail;
        private LinearLayout linearLayoutZiYuan;


    }

    /**
     * Lists recent search keywords, one text row per entry.
     */
    class SearchResultAdapter extends BaseAdapter {

        private List<String> arrayList;

        public SearchResultAdapter(List<String> arrayList) {

            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {

            // A null history list gives an empty list instead of throwing.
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
            // Inflating with a null parent means the item layout's root layout params are not
            // applied.
            view = LayoutInflater.from(CompanyListActivity.this).inflate(R.layout.item_searchresult, null);
            TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_name.setText(arrayList.get(i));
            return view;
        }
    }

    /**
     * Shows a drop-down under the search bar with three sort options. Picking one stores OrderBy
     * and reruns the search from page 1.
     */
    private void paixu(int orderBy) {
        View view = LayoutInflater.from(this).inflate(R.layout.company_paixu, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Alpha is 0, so the background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);

        popupWindow.setBackgroundDrawable(cd);

        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Shown before the radio buttons are set, but the buttons live in the already inflated
        // view, so setting them afterwards still updates what appears.
        popupWindow.showAsDropDown(bar);
        RadioGroup rg_paixu = (RadioGroup) view.findViewById(R.id.rg_paixu);
        final RadioButton rb_moren, rb_shijian, rb_redu;
        rb_moren = (RadioButton) view.findViewById(R.id.rb_moren);
        rb_shijian = (RadioButton) view.findViewById(R.id.rb_shijian);
        rb_redu = (RadioButton) view.findViewById(R.id.rb_redu);
        // 2 and 3 preselect their buttons; any other value selects the default option.
        if (orderBy == 2) {
            rb_shijian.setChecked(true);
        } else if (orderBy == 3) {
            rb_redu.setChecked(true);
        } else {
            rb_moren.setChecked(true);
        }
        // The listener is attached after the preselection, so opening the popup does not start a
        // search.
        rg_paixu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each choice stores the order, restarts through indexSearch and closes the popup;
                // picking the option that is already checked fires no change.
                switch (checkedId) {
                    case R.id.rb_moren:
                        OrderBy = 1;
                        indexSearch();
                        popupWindow.dismiss();
                        break;
                    case R.id.rb_shijian:
                        OrderBy = 2;
                        indexSearch();
                        popupWindow.dismiss();
                        break;
                    case R.id.rb_redu:
                        OrderBy = 3;
                        indexSearch();
                        popupWindow.dismiss();
                        break;
                }

            }
        });


        // 拦截弹窗外部的触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            // Consumes outside touches, so the popup closes by choosing an option.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Collapses the header into an 8 dp blank strip when the search found nothing.
     */
    private void nullResult() {
        LinearLayout.LayoutParams vg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this, 8));
        txt_header.setLayoutParams(vg);
        txt_header.setText("");
    }

    /**
     * Turns the header into a 36 dp grey bar stating the number of matches.
     */
    private void showCountCompany(int t) {
        if (t > 0) {
            LinearLayout.LayoutParams vg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this, 36));
            txt_header.setLayoutParams(vg);
            // Placeholder text that is replaced by the coloured count below.
            txt_header.setText("成功了");
            txt_header.setBackgroundResource(R.color.cutline);
            txt_header.setPadding(DisplayUtils.dp2px(this, 10), 0, 0, 0);

            txt_header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txt_header.setTextColor(Color.parseColor("#858585"));
            txt_header.setGravity(Gravity.CENTER_VERTICAL);

            // Example: t = 25 gives "搜索到25家企业".
            String content = "搜索到" + t + "家企业";
            SpannableString spann = new SpannableString(content);
            // The span starts one character after "到" and ends before "家企业", so for t = 25 it
            // covers indices 3 to 5, exactly "25".
            spann.setSpan(new ForegroundColorSpan(Color.parseColor("#fe4d1b")), content.indexOf("到") + 1, content.indexOf("家企业"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt_header.setText(spann);
        }
    }


    /**
     * 条件弹窗
     *
     * @param type
     */
    private void showPopwindow(final int type) {

        // Highlights the condition header while the popup is open; touches on the popup restore
        // it.
        tv_ziyuan.setTextColor(getResources().getColor(R.color.colorSelect));
        img_ziyuan.setImageResource(R.mipmap.xiangshang);


        // Builds the condition popup for the given type, fills up to three single-select grids
        // from LocalData, and on confirm turns the selections and route ids into searchType,
        // searchTypeId, frmType and route filters before searching.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_filtrate_xin, null);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable cd = new ColorDrawable(0x000000);

        popupWindow.setBackgroundDrawable(cd);

        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Anchored under the filter bar so it drops down over the list.
        popupWindow.showAsDropDown(ll_background);
        TextView tv_reset;
        TextView leibie;
        TextView leixing;
        TextView dunwei;
        final LinearLayout xianlu;
        final MyGridView myGridView3;
        final MyGridView myGridView4;
        final MyGridView myGridView5;
        tv_reset = (TextView) contentView.findViewById(R.id.tv_reset);
        leibie = (TextView) contentView.findViewById(R.id.leibie);
        leixing = (TextView) contentView.findViewById(R.id.leixing);
        dunwei = (TextView) contentView.findViewById(R.id.dunwei);
        xianlu = (LinearLayout) contentView.findViewById(R.id.xianlu);

        myGridView3 = (MyGridView) contentView.findViewById(R.id.myGridView3);
        myGridView4 = (MyGridView) contentView.findViewById(R.id.myGridView4);
        myGridView5 = (MyGridView) contentView.findViewById(R.id.myGridView5);

        // Kept in fields so results for request codes 4 and 5 can write the chosen addresses into
        // this popup.
        tv_shifadi = (TextView) contentView.findViewById(R.id.tv_shifadi);
        tv_mudidi = (TextView) contentView.findViewById(R.id.tv_mudidi);

        // An outside touch closes the popup and restores the header. Any other touch also restores
        // the header but returns false, so the popup still handles it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    tv_ziyuan.setTextColor(getResources().getColor(R.color.importancetext));
                    img_ziyuan.setImageResource(R.mipmap.xiala1);
                    return true;
                }
                tv_ziyuan.setTextColor(getResources().getColor(R.color.importancetext));
                img_ziyuan.setImageResource(R.mipmap.xiala1);
                return false;
            }
        });
        // Maps the popup type to the frmType sent on confirm: 1→1, 2→10, 3→11, 4→3, 6→4, 7→8, 8→5,
        // 9→7, 10→6, 11→9, 12→12, and anything else, which here means type 5, →2.
        final int frmType;
        if (type == 1) {
            frmType = 1;
        } else if (type == 2) {
            frmType = 10;
        } else if (type == 3) {
            frmType = 11;
        } else if (type == 4) {
            frmType = 3;
        } else if (type == 6) {
            frmType = 4;
        } else if (type == 7) {
            frmType = 8;
        } else if (type == 8) {
            frmType = 5;
        } else if (type == 9) {
            frmType = 7;
        } else if (type == 10) {
            frmType = 6;
        } else if (type == 11) {
            frmType = 9;
        } else if (type == 12) {
            frmType = 12;
        } else {
            frmType = 2;
        }
        // All three lists are assigned in every branch, even for grids that stay hidden, because
        // each one gets an adapter and is scanned on confirm.
        final List<Condition> leixings;
        final List<Condition> dunweis;
        final List<Condition> leibies;

        // Transport types show the route row plus the first two grids; the third grid and its
        // label are hidden.
        if (type == 1) {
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

        } else if (type == 2) {

            leixing.setText("快递品牌");
            leixings = LocalData.GetConditions(LocalData.KuaidiBrand);
            leibies = LocalData.GetConditions(LocalData.KuaidiBrand);
            dunweis = LocalData.GetConditions(LocalData.TransportType);

            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.GONE);
            myGridView4.setVisibility(View.GONE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        } else if (type == 3) {

            leixing.setText("快运品牌");
            leixings = LocalData.GetConditions(LocalData.KuaiYunBrand);
            leibies = LocalData.GetConditions(LocalData.KuaiYunBrand);
            dunweis = LocalData.GetConditions(LocalData.TransportType);

            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.GONE);
            myGridView4.setVisibility(View.GONE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        } else if (type == 4) {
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
        } else if (type == 6) {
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
        } else if (type == 7) {
            leixing.setText("设备类型");
            leixings = LocalData.GetConditions(LocalData.Wuliushebei);

            leibies = LocalData.GetConditions(LocalData.ParkingSupportService);

            dunweis = LocalData.GetConditions(LocalData.TransportType);

            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.GONE);
            myGridView4.setVisibility(View.GONE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        } else if (type == 8) {
            // Vehicle trading is the only type that shows the third grid, labelled with load
            // weights.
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
        } else if (type == 9) {
            leixing.setText("产品类型");
            leixings = LocalData.GetConditions(LocalData.FinanceProductType);

            leibies = LocalData.GetConditions(LocalData.ParkingSupportService);

            dunweis = LocalData.GetConditions(LocalData.TransportType);


            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.GONE);
            myGridView4.setVisibility(View.GONE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        } else if (type == 10) {
            leixing.setText("服务类型");
            leixings = LocalData.GetConditions(LocalData.Weixiuqipei);

            leibies = LocalData.GetConditions(LocalData.ParkingSupportService);

            dunweis = LocalData.GetConditions(LocalData.TransportType);

            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.GONE);
            myGridView4.setVisibility(View.GONE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        } else if (type == 11) {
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
        } else if (type == 12) {
            leixing.setText("配套服务");
            leixings = LocalData.GetConditions(LocalData.ParkingSupportService);

            leibies = LocalData.GetConditions(LocalData.ParkingSupportService);

            dunweis = LocalData.GetConditions(LocalData.TransportType);

            xianlu.setVisibility(View.GONE);
            leibie.setVisibility(View.GONE);
            myGridView4.setVisibility(View.GONE);
            myGridView5.setVisibility(View.GONE);
            dunwei.setVisibility(View.GONE);
        } else {
            // Type 5 shows the route row with goods type and category grids.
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


        // Uses the adapter class from the adapter package, not the inner MyAdapter, which renders
        // company rows.
        final com.solranex.logisticsbusinesslisting.adapter.MyAdapter adapter3 = new com.solranex.logisticsbusinesslisting.adapter.MyAdapter(leixings, this);
        final com.solranex.logisticsbusinesslisting.adapter.MyAdapter adapter4 = new com.solranex.logisticsbusinesslisting.adapter.MyAdapter(leibies, this);
        final com.solranex.logisticsbusinesslisting.adapter.MyAdapter adapter5 = new com.solranex.logisticsbusinesslisting.adapter.MyAdapter(dunweis, this);

        myGridView3.setAdapter(adapter3);
        myGridView4.setAdapter(adapter4);
        myGridView5.setAdapter(adapter5);
        // Single select: tapping the selected item clears it, and tapping another clears all items
        // and selects the new one. The other two grids follow the same rule.
        myGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (leixings.get(position).isSelect()) {
                    leixings.get(position).setSelect(false);
                } else {
                    for (Condition condition : leixings) {
                        condition.setSelect(false);
                    }
                    leixings.get(position).setSelect(true);
                }
                adapter3.notifyDataSetChanged();
            }
        });
        myGridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (leibies.get(position).isSelect()) {
                    leibies.get(position).setSelect(false);
                } else {
                    for (Condition condition : leibies) {
                        condition.setSelect(false);
                    }
                    leibies.get(position).setSelect(true);
                }
                adapter4.notifyDataSetChanged();
            }
        });
        myGridView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dunweis.get(position).isSelect()) {
                    dunweis.get(position).setSelect(false);
                } else {
                    for (Condition condition : dunweis) {
                        condition.setSelect(false);
                    }
                    dunweis.get(position).setSelect(true);
                }
                adapter5.notifyDataSetChanged();
            }
        });
        // Start place picker, returning with request code 4; isZiyuan is passed to the picker as
        // true.
        tv_shifadi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CompanyListActivity.this, CompanySelectAddressActivity.class).putExtra("isZiyuan", true);
                startActivityForResult(intent, 4);
            }
        });
        tv_mudidi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompanyListActivity.this, CompanySelectAddressActivity.class).putExtra("isZiyuan", true);
                startActivityForResult(intent, 5);
            }
        });
        // This button confirms the popup. It collects the selected id of each grid, 0 when nothing
        // is selected; single select means each loop finds at most one.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int searchTypeId1, searchTypeId2, searchTypeId3;
                searchTypeId1 = 0;
                searchTypeId2 = 0;
                searchTypeId3 = 0;

                // Only the selection in the first grid is read here.
                for (Condition condition : leixings) {
                    if (condition.isSelect()) {
                        searchTypeId1 = condition.getId();


                    }
                }
                for (Condition leiby : leibies) {
                    if (leiby.isSelect()) {
                        searchTypeId2 = leiby.getId();


                    }
                }


                for (Condition condition : dunweis) {
                    if (condition.isSelect()) {
                        searchTypeId3 = condition.getId();


                    }
                }
                // With the route row hidden, all route ids are sent as 0.
                if (xianlu.getVisibility() == View.GONE) {

                    list.setStartProId(0);
                    list.setStartCityId(0);
                    list.setStartCountyId(0);
                    list.setEndProId(0);
                    list.setEndCityId(0);
                    list.setEndCountyId(0);
                } else {
                    list.setStartProId(startProId);
                    list.setStartCityId(startCityId);
                    list.setStartCountyId(startCountyId);
                    list.setEndProId(endProId);
                    list.setEndCityId(endCityId);
                    list.setEndCountyId(endCountyId);

                    // A label still showing its placeholder means no place was picked there, so
                    // that end of the route is sent as 0.
                    if (tv_shifadi.getText().toString().trim().equals("始发地")) {
                        list.setStartProId(0);
                        list.setStartCityId(0);
                        list.setStartCountyId(0);
                    }
                    if (tv_mudidi.getText().toString().trim().equals("目的地")) {
                        list.setEndProId(0);
                        list.setEndCityId(0);
                        list.setEndCountyId(0);
                    }
                }
                // For type 5 the first grid's id goes into i_btsl_identifier rather than
                // searchTypeId, and only the second grid sets searchType "2". When nothing is
                // picked in the second grid, searchType keeps its current value, which onClick
                // cleared before opening.
                if (type == 5) {

                    if (startProId == 0 && startCityId == 0 && startCountyId == 0 && endProId == 0 && endCityId == 0 && endCountyId == 0 && searchTypeId1 == 0 && searchTypeId2 == 0 && searchTypeId3 == 0) {
                        list.setFrmType(0);
                    } else {
                        list.setFrmType(frmType);
                    }

                    // Example: picking category 14 sends searchType "2" and searchTypeId "14".
                    if (searchTypeId2 != 0) {
                        list.setSearchType("2");
                        list.setSearchTypeId(searchTypeId2 + "");
                    }


                    // No selection in the first grid sends 0 as the second-level identifier.
                    if (searchTypeId1 != 0) {
                        list.setI_btsl_identifier(searchTypeId1);
                    } else {
                        list.setI_btsl_identifier(0);
                    }
                } else {
                    // Builds parallel lists from the non-zero ids. Example: first grid 4 and third
                    // grid 9 give searchType "1,3" and searchTypeId "4,9"; with nothing selected,
                    // both are null.
                    if (searchTypeId1 != 0 && searchTypeId2 != 0 && searchTypeId3 != 0) {

                        list.setSearchType("1,2,3");
                        list.setSearchTypeId(searchTypeId1 + "," + searchTypeId2 + "," + searchTypeId3);
                    } else if (searchTypeId1 != 0 && searchTypeId2 != 0) {
                        list.setSearchType("1,2");
                        list.setSearchTypeId(searchTypeId1 + "," + searchTypeId2);
                    } else if (searchTypeId1 != 0 && searchTypeId3 != 0) {
                        list.setSearchType("1,3");
                        list.setSearchTypeId(searchTypeId1 + "," + searchTypeId3);
                    } else if (searchTypeId3 != 0 && searchTypeId2 != 0) {
                        list.setSearchType("2,3");
                        list.setSearchTypeId(searchTypeId2 + "," + searchTypeId3);
                    } else if (searchTypeId1 != 0) {
                        list.setSearchType("1");
                        list.setSearchTypeId(searchTypeId1 + "");
                    } else if (searchTypeId2 != 0) {
                        list.setSearchType("2");
                        list.setSearchTypeId(searchTypeId2 + "");
                    } else if (searchTypeId3 != 0) {
                        list.setSearchType("3");
                        list.setSearchTypeId(searchTypeId3 + "");
                    } else {
                        list.setSearchType(null);
                        list.setSearchTypeId(null);
                    }

                    // With no route ids and no selections, frmType 0 is sent, the same as the
                    // cleared state; otherwise the type's mapped frmType is sent.
                    if (startProId == 0 && startCityId == 0 && startCountyId == 0 && endProId == 0 && endCityId == 0 && endCountyId == 0 && searchTypeId1 == 0 && searchTypeId2 == 0 && searchTypeId3 == 0) {
                        list.setFrmType(0);
                    } else {
                        list.setFrmType(frmType);
                    }
                }

                // The search runs before the popup closes and the header is restored.
                Research();
                popupWindow.dismiss();
                tv_ziyuan.setTextColor(getResources().getColor(R.color.importancetext));
                img_ziyuan.setImageResource(R.mipmap.xiala1);
            }
        });

    }
}
