/*
 * Drives the home screen of the listing app. It inflates the layout, fills it at once from the
 * last cached index response, then turns the stored city, or a located one, into region values on
 * static BaseApplication fields through a search request. When that request succeeds it fetches
 * the index data that fills the banner carousel, the recommendation list, the hot-search grid and
 * six ranking labels. A separate request loads a hot-company list into a RecyclerView, which a
 * Handler-posted task advances every two seconds until the view is destroyed. Region state is
 * shared through BaseApplication statics and the "zuijincity" preferences, and the area picker's
 * result starts a fresh lookup. GetApp_Index records the province and city ids it sent, and drops
 * any response that arrives after those ids changed or after the fragment lost its activity.
 */
package com.solranex.logisticsbusinesslisting.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solranex.logisticsbusinesslisting.AdActivity;
import com.solranex.logisticsbusinesslisting.AddWebActivity;
import com.solranex.logisticsbusinesslisting.AllTypeActivity;
import com.solranex.logisticsbusinesslisting.CompanyListActivity;
import com.solranex.logisticsbusinesslisting.HotCompanyActivity;
import com.solranex.logisticsbusinesslisting.IssueCompanyActivity;
import com.solranex.logisticsbusinesslisting.QuanWeiFaBuActivity;
import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.RankingListActivity;
import com.solranex.logisticsbusinesslisting.SearchActivity;
import com.solranex.logisticsbusinesslisting.SelectDiQuActivity2;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.base.BaseConstants;
import com.solranex.logisticsbusinesslisting.beans.GetApp_Index;
import com.solranex.logisticsbusinesslisting.beans.GetSearchAreaInfoList;
import com.solranex.logisticsbusinesslisting.beans.HotCompany;
import com.solranex.logisticsbusinesslisting.util.ACache;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.solranex.logisticsbusinesslisting.utils.DisplayUtils;
import com.solranex.logisticsbusinesslisting.utils.UpdateUtil;
import com.solranex.logisticsbusinesslisting.view.VipView;
import com.solranex.logisticsbusinesslisting.widget.ImageCycleView;
import com.solranex.logisticsbusinesslisting.widget.MyGridView;
import com.solranex.logisticsbusinesslisting.widget.MyListView;
import com.solranex.logisticsbusinesslisting.widget.MyRecyclerView;
import com.solranex.logisticsbusinesslisting.widget.MyScrollView;
import com.solranex.logisticsbusinesslisting.widget.PullScrollView;
import com.solranex.logisticsbusinesslisting.widget.ScrollViewListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 首页
 */
public class MainFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ACache aCache;
    private MyRecyclerView chenggong;
    private TextView tv_paihang_one, tv_paihang_two, tv_paihang_three, tv_paihang_four, tv_paihang_five, tv_paihang_six, tv_most;
    private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8, huanyipi;
    private LinearLayout ll;
    private LinearLayout ll_hotcompany;
    private MyListView lv_com;
    /**
     * Recommendation rows shown by lv_com; MyAdapter holds this same list object, so every refresh
     * clears and refills it in place and then calls notifyDataSetChanged, and must never replace
     * it.
     */
    private List<GetApp_Index.RecommendationListBean> datas = new ArrayList<>();
    /**
     * Hot-search entries shared by reference with gridViewAdapter, which shows at most the first
     * three; the grid click handler indexes this list by grid position.
     */
    private List<GetApp_Index.HotSearchListBean> HotSearchLists = new ArrayList<>();
    /**
     * Ranking entries in the same order as the six tv_paihang labels; onClick reads index 0 to 5
     * from here, so it must be refilled together with the label texts.
     */
    private List<GetApp_Index.ClassificationsRecommendedListBean> reslutListBeanLists = new ArrayList<>();
    /**
     * Banner entries handed to icv_advertisement in SetGuangGao; the banner click handler reads
     * them by the clicked position, so the list is refilled in place, not replaced.
     */
    private List<GetApp_Index.TurnadvertisementListBean> turnadvertisementListBeen = new ArrayList<>();
    /**
     * Results of the last area lookup; replaced on each successful lookup and only read inside
     * that callback.
     */
    private List<GetSearchAreaInfoList> searchresults = new ArrayList<>();
    /**
     * Hot companies from informationList; replaced by a new list on each response, and read by
     * SwitchTask to find where to wrap.
     */
    private List<HotCompany> hotCompanies = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Created on the fragment's thread (the main thread), so SwitchTask runs there and may touch
     * views; onDestroyView clears it.
     */
    private Handler handler = new Handler();
    /**
     * Adapter position that SwitchTask last scrolled chenggong to; it moves in steps of two and
     * wraps to 0.
     */
    private int currentItem = 0;
    private TextView tv_sousuo, tv_local;
    private ProgressBar myProgressBar;
    private PullScrollView pullScrollView;
    /**
     * Preferences file "zuijincity"; its "city" key is rewritten after every area lookup and read
     * at startup to restore the last region.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor et;
    private MyGridViewAdapter gridViewAdapter;
    private MyGridView gv_hot;
    private ImageCycleView icv_advertisement;
    private RelativeLayout rela_zong;
    /**
     * City name loaded from preferences at startup; an empty string on first run.
     */
    private String city;
    /**
     * Two hosts for the search box tv_sousuo; the scroll listener moves that one view between
     * them.
     */
    private LinearLayout rl_search, rl_search2;
    private MyScrollView sc_main;
    private ImageView img_em;
    /**
     * Reassigned on every getDate call; nothing else reads it.
     */
    private SimpleDateFormat sDateFormat;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance(String param1, String param2) {
        // Parameters go into the arguments Bundle rather than fields, so they survive the
        // framework recreating the fragment; onCreate copies them back into mParam1 and mParam2.
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments are rebuilt by the framework through this no-argument constructor, which is why
     * values must travel through newInstance and the arguments Bundle.
     */
    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main2, container, false);
        // Runs before initView, so the one-time AdActivity may be started above this screen before
        // any view is wired.
        showEvent();
        // Finds and wires every view, then starts the cache read, the hot-company request, the
        // area lookup and the location fix.
        initView(view);
        // Called on each onCreateView, so the update check is repeated whenever this fragment's
        // view is rebuilt.
        UpdateUtil.checkForUpdateSilence(getActivity(), "http://directory.listing.example/App/GetVersion", BaseConstants.SAVE_APK_PATH);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message, which stops the self-reposting
        // SwitchTask from scrolling a RecyclerView whose view has been destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts AdActivity at most once, tracked by the "isShowMainEvent" flag in the "MainEvent"
     * preferences, and only while today's date, read as an eight-digit yyyyMMdd number, is below a
     * fixed cutoff.
     */
    private void showEvent() {
        SharedPreferences spf = getActivity().getSharedPreferences("MainEvent", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();

        // getDate gives "yyyy/MM/dd"; removing the slashes turns it into a number that compares
        // correctly as a date, because the year comes first and month and day have fixed width.
        String toDay = getDate();
        long intToday = 0;
        // If the text is empty or has no slash, intToday stays 0, which is below any cutoff, so
        // only the stored flag then decides.
        if (!TextUtils.isEmpty(toDay) && toDay.indexOf("/") != -1) {
            intToday = Long.parseLong(toDay.replaceAll("/",""));

        }

        if (intToday < 20170128 && !spf.getBoolean("isShowMainEvent", false)) {

            startActivity(new Intent(getActivity(), AdActivity.class));

            // The flag is written through commit, which is synchronous, so the ad screen is not
            // shown again even if the process ends right after.
            editor.putBoolean("isShowMainEvent", true);
            editor.commit();
        }
    }

    private void initView(View view) {

        // sp and et must be set here, before GetSearchAreaInfoListLocalzuijin is first called
        // below, because its success and failure callbacks write and read through them.
        sp = getActivity().getSharedPreferences("zuijincity", getActivity().MODE_PRIVATE);
        et = sp.edit();
        city = sp.getString("city", "");

        rela_zong = (RelativeLayout) view.findViewById(R.id.rela_zong);
        chenggong = (MyRecyclerView) view.findViewById(R.id.chenggong);
        // The layout manager is attached before any adapter arrives from informationList; a
        // RecyclerView without one does not lay out its items.
        chenggong.setLayoutManager(new LinearLayoutManager(getContext()));

        tv_paihang_one = (TextView) view.findViewById(R.id.tv_paihang_one);
        tv_paihang_two = (TextView) view.findViewById(R.id.tv_paihang_two);
        tv_paihang_three = (TextView) view.findViewById(R.id.tv_paihang_three);
        gv_hot = (MyGridView) view.findViewById(R.id.gv_hot);

        tv_paihang_four = (TextView) view.findViewById(R.id.tv_paihang_four);
        tv_paihang_five = (TextView) view.findViewById(R.id.tv_paihang_five);
        tv_paihang_six = (TextView) view.findViewById(R.id.tv_paihang_six);

        tv_most = (TextView) view.findViewById(R.id.tv_most);
        icv_advertisement = (ImageCycleView) view.findViewById(R.id.icv_advertisement);

        sc_main = (MyScrollView) view.findViewById(R.id.sc_main);

        tv_local = (TextView) view.findViewById(R.id.tv_local);
        tv_sousuo = (TextView) view.findViewById(R.id.tv_sousuo);

        lv_com = (MyListView) view.findViewById(R.id.lv_com);
        // Keeps the list nested inside the scroll view from taking focus.
        lv_com.setFocusable(false);
        rl_search = (LinearLayout) view.findViewById(R.id.rl_search);
        rl_search2 = (LinearLayout) view.findViewById(R.id.rl_search2);

        ll_hotcompany = (LinearLayout) view.findViewById(R.id.ll_hotcompany);
        img_em = (ImageView) view.findViewById(R.id.img_em);

        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        tv_4 = (TextView) view.findViewById(R.id.tv_4);
        tv_5 = (TextView) view.findViewById(R.id.tv_5);
        tv_6 = (TextView) view.findViewById(R.id.tv_6);
        tv_7 = (TextView) view.findViewById(R.id.tv_7);
        tv_8 = (TextView) view.findViewById(R.id.tv_8);
        huanyipi = (TextView) view.findViewById(R.id.huanyipi);

        myProgressBar = (ProgressBar) view.findViewById(R.id.myProgressBar);
        pullScrollView = (PullScrollView) view.findViewById(R.id.pullScrollView);

        // Every view registered with this goes through the onClick switch near the end of the
        // class, which picks an action by view id.
        tv_most.setOnClickListener(this);
        tv_sousuo.setOnClickListener(this);
        tv_paihang_one.setOnClickListener(this);
        tv_paihang_two.setOnClickListener(this);
        tv_paihang_three.setOnClickListener(this);
        tv_paihang_four.setOnClickListener(this);
        tv_paihang_five.setOnClickListener(this);
        tv_paihang_six.setOnClickListener(this);
        ll_hotcompany.setOnClickListener(this);

        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        tv_8.setOnClickListener(this);
        huanyipi.setOnClickListener(this);

        // The label text is what the area lookup sends as its keyword; it is empty on first run
        // until the location callback or the picker fills it.
        tv_local.setText(city);
        // Resolves the stored city into region globals, and on success loads the index; an empty
        // label is still sent as the keyword.
        GetSearchAreaInfoListLocalzuijin(tv_local.getText().toString());
        ViewGroup.LayoutParams layoutParams = icv_advertisement.getLayoutParams();
        // The banner takes one seventh of the screen height with integer division; for example
        // 1920 pixels gives 274.
        layoutParams.height = DisplayUtils.getScreenHeightPixels(getActivity()) / 7;
        icv_advertisement.setLayoutParams(layoutParams);

        // Both adapters wrap the fragment's own lists, so later refills of those lists reach the
        // views through notifyDataSetChanged alone.
        gridViewAdapter = new MyGridViewAdapter(HotSearchLists);
        gv_hot.setAdapter(gridViewAdapter);
        adapter = new MyAdapter(datas);
        lv_com.setAdapter(adapter);
        // The cache must exist before readACache below and before any GetApp_Index success, which
        // stores the raw response under "index".
        aCache = ACache.get(BaseApplication.instance);
        // Fills the screen from the last saved index response so it is not empty while the network
        // requests are in flight.
        readACache();
        // The hot-company request does not depend on the region, so it starts at once instead of
        // waiting for the area lookup.
        informationList();
        pullScrollView.setOnRefreshListener(new PullScrollView.onRefreshListener() {
            @Override
            public void refresh() {
                // Pull-to-refresh reloads the index with the current region globals without
                // re-resolving the city; GetApp_Index stops the refresh indicator in both of its
                // callbacks.
                GetApp_Index();
                informationList();
            }
        });
        sc_main.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView myScrollView, int i, int y, int i2, int i3) {
                // Once the scroll offset passes the top of rl_search, the search box moves into
                // rl_search2 and the hosts swap visibility; scrolling back above moves it back.
                if (y > rl_search.getTop()) {

                    // The parent check makes the move happen once per crossing rather than on
                    // every scroll event; both hosts are emptied before addView because a view can
                    // have only one parent.
                    if (tv_sousuo.getParent() != rl_search2) {
                        rl_search.setVisibility(View.GONE);
                        rl_search2.setVisibility(View.VISIBLE);
                        rl_search.removeAllViews();
                        rl_search2.removeAllViews();
                        rl_search2.addView(tv_sousuo);
                    }
                } else {

                    if (tv_sousuo.getParent() != rl_search) {
                        rl_search.setVisibility(View.VISIBLE);
                        rl_search2.setVisibility(View.GONE);
                        rl_search.removeAllViews();
                        rl_search2.removeAllViews();
                        rl_search.addView(tv_sousuo);
                    }
                }
            }

        });

        tv_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectDiQuActivity2.class);
                // Request code 1 is the value onActivityResult checks before updating the city
                // label.
                startActivityForResult(intent, 1);

                getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });

        gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CompanyListActivity.class);
                Bundle bundle = new Bundle();
                // The grid position indexes HotSearchLists directly; the grid shows at most three
                // items, so the position stays within the list.
                bundle.putString("search", HotSearchLists.get(position).getNvc_search_content());
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        lv_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), IssueCompanyActivity.class);
                Bundle bundle = new Bundle();
                // The position lines up with datas because lv_com's adapter wraps this same list;
                // the id, company name and membership number go to the detail screen.
                bundle.putInt("id", datas.get(position).getI_ui_identifier());
                bundle.putString("title", datas.get(position).getNvc_company());
                bundle.putString("isHuiyuan", datas.get(position).getNvc_membership_number());
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        // A one-shot location fix: a scan span of 0 asks the location SDK for a single result, and
        // the listener stops the client after its first callback.
        final LocationClient mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(false);//可选，是否需要位置描述信息，默认为不需要，即参数为false
        option.setIsNeedLocationPoiList(false);//可选，是否需要周边POI信息，默认为不需要，即参数为false
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        // Each result compares the located city with the current label, and may offer to switch to
        // it or fill an empty label.
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Timber.d("定位城市:" + bdLocation.getCity());
                Timber.d("getCityCode:" + bdLocation.getCityCode());
                // Stopped on the first result, whether or not a city was found, so no further
                // fixes arrive.
                mLocationClient.stop();
                // An empty city means the fix failed; the user gets a toast and
                // BaseApplication.Loction keeps its previous value.
                if (TextUtils.isEmpty(bdLocation.getCity())) {
                    Toast.makeText(BaseApplication.instance, "定位失败，请查看是否打开定位权限", Toast.LENGTH_LONG).show();
                } else {
                    BaseApplication.Loction = bdLocation.getCity();

                    // A single trailing "市" is cut off so the name matches the area keywords; "X市"
                    // becomes "X". The check uses the first "市" only, so a name whose first "市" is
                    // not its last character is left unchanged.
                    if (BaseApplication.Loction.indexOf("市") != -1) {
                        int indexOf = BaseApplication.Loction.indexOf("市");
                        if (indexOf == BaseApplication.Loction.length() - 1) {
                            BaseApplication.Loction = BaseApplication.Loction.substring(0, indexOf);
                        }
                    }

                    // The dialog is offered only when the located name does not contain the label
                    // text; an empty label is contained in any string (indexOf gives 0), so on
                    // first run no dialog appears and the branch below fills the label instead.
                    if (BaseApplication.Loction.indexOf(tv_local.getText().toString()) == -1) {
                        showDialog();
                    }
                }
                // An empty label takes whatever BaseApplication.Loction holds and triggers a
                // lookup for it, so a first run without a stored city still resolves a region.
                if (TextUtils.isEmpty(tv_local.getText().toString())) {
                    tv_local.setText(BaseApplication.Loction);
                    GetSearchAreaInfoListLocalzuijin(tv_local.getText().toString());
                }
                Timber.d("处理过的定位城市:" + BaseApplication.Loction);
            }
        });

        LayoutInflater.from(getActivity());

    }

    /**
     * Posts a fixed paging body (first page, 20 items) and shows the returned companies in
     * chenggong, then starts the two-second ticker; failures leave the current list and ticker as
     * they are.
     */
    private void informationList() {
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.setHeader("Accept", "application/json");
            requestParams.setHeader("Content-type", "application/json");
            requestParams.setBodyEntity(new StringEntity("{\"IsPage\":\"true\",\"currentPage\":\"1\",\"pageSize\":\"20\"}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://directory.listing.example/App/InformationList", requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The companies arrive as the "data" array, taken here as JSON text for
                // parseArray.
                String ReslutList = JSON.parseObject("" + responseInfo.result).getString("data");
                Log.d("xm热点", ReslutList + "");
                hotCompanies = JSONArray.parseArray(ReslutList, HotCompany.class);
                // fastjson's parseArray returns null for null or empty text; the empty-list
                // fallback keeps HotAdapter and SwitchTask working on an empty list.
                if (hotCompanies == null) {
                    hotCompanies = new ArrayList<>();
                }

                // A new adapter per response, holding the freshly parsed list that SwitchTask also
                // reads through the field.
                HotAdapter myAdapter = new HotAdapter(hotCompanies);
                chenggong.setAdapter(myAdapter);
                // Clearing first keeps only one SwitchTask chain alive; each run reposts itself,
                // so a second post on refresh would double the scroll rate.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new SwitchTask(), 2000);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * 跳转
     *
     * @param i
     * @param title
     */
    private void goCompanyListActivity(int i, String title) {
        // The category id and display name are passed as "id" and "name" extras; the callers in
        // onClick pass fixed id and name pairs.
        Intent intent = new Intent(getActivity(), CompanyListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", i);
        bundle.putString("name", title);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        Timber.d("id:" + i);

    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        // Names the located city in both halves of the question; the text is built from
        // BaseApplication.Loction when the dialog is created.
        builder.setMessage("系统定位到您在" + BaseApplication.Loction + "，需要切换至" + BaseApplication.Loction + "吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes the same "city" key that sp reads; the lookup started below rewrites that
                // key with the resolved name when it succeeds.
                SharedPreferences sp_zuijin = getActivity().getSharedPreferences("zuijincity", getActivity().MODE_PRIVATE);
                SharedPreferences.Editor et_zuijin = sp_zuijin.edit();
                et_zuijin.putString("city", BaseApplication.Loction);
                et_zuijin.commit();

                tv_local.setText(BaseApplication.Loction);
                // The label changes before the lookup so that a failed lookup still leaves the
                // chosen city on screen.
                GetSearchAreaInfoListLocalzuijin(tv_local.getText().toString());
            }
        }).setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Posts the place name as a keyword, copies the matched area's ids and codes into
     * BaseApplication statics, saves the resolved name, and then loads the index for that region;
     * on failure it restores values from preferences and does not load the index.
     */
    private void GetSearchAreaInfoListLocalzuijin(String loction) {
        System.out.println("@@@@@@@  keyword" + loction);

        // "全国" is settled locally before the request: both ids become 0 and the city code and
        // resource platform become "086" (Tele is set twice, ending as "086"), so the nationwide
        // state holds even if the request fails.
        if ("全国".equals(loction.trim())) {
            BaseApplication.SelectCityId = 0;
            BaseApplication.SelectProvinceId = 0;
            BaseApplication.Tele = "";
            BaseApplication.i_type = 1;
            BaseApplication.Select = "全国";
            BaseApplication.nvc_resource_platform ="086";
            BaseApplication.Tele = "086";
        }
        Timber.d(loction);
        RequestParams requestParams = new RequestParams();

        try {
            requestParams.setHeader("Accept", "application/json");
            requestParams.setHeader("Content-type", "application/json");
            // JSON.toJSONString quotes and escapes the name, so any city text yields a valid body,
            // for example {"keyword":"X"} for the name X.
            requestParams.setBodyEntity(new StringEntity("{\"keyword\":" + JSON.toJSONString(loction) + "}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.listing.example/AppService.svc/GetSearchAreaInfoList", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    Timber.d(responseInfo.result);
                    String errormesg = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    final String IsSuccess = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("IsSuccess");
                    Timber.d("小明" + responseInfo.result.toString());


                    // Here IsSuccess is compared as the string "1"; GetApp_Index reads the same
                    // key as an integer.
                    if (IsSuccess.equals("1")) {
                        String reslutlist = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("ReslutList");

                        if (!TextUtils.isEmpty(reslutlist)) {
                            searchresults = JSONArray.parseArray(reslutlist, GetSearchAreaInfoList.class);

                            // With exactly one match, every global comes from it, and a match with
                            // i_type 1 sets the city id to 0, so the index request carries only a
                            // province id.
                            if (searchresults.size() == 1) {

                                if (searchresults.get(0).getI_type() == 1) {
                                    BaseApplication.SelectCityId = 0;
                                } else {
                                    BaseApplication.SelectCityId = searchresults.get(0).getI_identifier();
                                }
                                BaseApplication.Tele = searchresults.get(0).getNvc_city_code();
                                BaseApplication.Select = searchresults.get(0).getNvc_name();
                                BaseApplication.SelectProvinceId = searchresults.get(0).getI_province_identifier();
                                BaseApplication.i_type = searchresults.get(0).getI_type();
                                BaseApplication.nvc_resource_platform = searchresults.get(0).getNvc_city_code();


                            } else if (searchresults.size() == 2) {
                                if (searchresults.get(0).getI_type() == 1) {
                                    BaseApplication.SelectCityId = 0;
                                } else {
                                    BaseApplication.SelectCityId = searchresults.get(1).getI_identifier();
                                }
                                BaseApplication.Tele = searchresults.get(1).getNvc_city_code();
                                BaseApplication.Select = searchresults.get(1).getNvc_name();
                                BaseApplication.SelectProvinceId = searchresults.get(1).getI_province_identifier();
                                BaseApplication.i_type = searchresults.get(1).getI_type();
                                BaseApplication.nvc_resource_platform = searchresults.get(0).getNvc_city_code();


                            }
                        }


                    } else {


                        // A failed lookup keeps the label text as the selected name, so the saved
                        // "city" below stays what the user sees.
                        BaseApplication.Select = tv_local.getText().toString();

                    }

                } else {
                    BaseApplication.Select = tv_local.getText().toString();
                }
                System.out.println("@@@@@@@@@  BaseApplication.Tele" + BaseApplication.Tele);
                System.out.println("@@@@@@@@@  BaseApplication.Select" + BaseApplication.Select);
                System.out.println("@@@@@@@@@  BaseApplication.SelectCityId" + BaseApplication.SelectCityId);
                System.out.println("@@@@@@" + responseInfo.result);
                // Saved on every success path, so the next start reads back the resolved name; the
                // index request then uses whatever globals the branches above left.
                et.putString("city", BaseApplication.Select);
                et.commit();
                GetApp_Index();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the globals come back from the "tele" and "city" preference
                // keys, and no index request follows, so the screen keeps the cached or previous
                // data.
                BaseApplication.Tele = sp.getString("tele", "");
                BaseApplication.Select = sp.getString("city", "");
                System.out.println("@@@@@@@@@@@@@请求失败" + e);
            }
        });


    }

    private void GetApp_Index() {
        // Snapshot of the region ids sent with this request; the success callback compares them
        // with the live globals to spot a region change made while the request was in flight.
        final int askedProvinceId = BaseApplication.SelectProvinceId, askedCityId = BaseApplication.SelectCityId;
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.setHeader("Accept", "application/json");
            requestParams.setHeader("Content-type", "application/json");
            // The body is built by concatenation with the ids as strings; province 3, city 0 and
            // Tele "086" give {"proId":"3","cityId":"0","nvc_resource_platform":"086"}.
            requestParams.setBodyEntity(new StringEntity("{\"proId\":\"" + BaseApplication.SelectProvinceId + "\",\"cityId\":\"" + BaseApplication.SelectCityId + "\",\"nvc_resource_platform\":\"" + BaseApplication.Tele + "\"}"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Timber.d("params:" + "{\"proId\":\"" + BaseApplication.SelectProvinceId + "\",\"cityId\":\"" + BaseApplication.SelectCityId + "\",\"nvc_resource_platform\":\"" + BaseApplication.Tele + "\"}");

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.listing.example/AppService.svc/GetApp_Index", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Timber.d("xm首页" + responseInfo.result);
                // Responses for a detached fragment or an outdated region are dropped before any
                // view or list is touched, so a late reply cannot overwrite the newer region's
                // data.
                if (getActivity() == null //首页已关闭
                        || askedProvinceId != BaseApplication.SelectProvinceId || askedCityId != BaseApplication.SelectCityId) {//已换了地区
                    return;
                }

                if (responseInfo.result != null) {

                    String errormesg = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    // getInteger gives a boxed Integer that is unboxed into the int here.
                    int issuccess = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getInteger("IsSuccess");

                    if (issuccess == 1) {
                        String RecommendationListBean = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("RecommendationList");
                        String ClassificationsRecommendedList = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("ClassificationsRecommendedList");
                        String HotSearchList = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("HotSearchList");
                        String TurnadvertisementList = com.alibaba.fastjson.JSON.parseObject(responseInfo.result).getString("TurnadvertisementList");
                        Timber.d("xiaoming" + responseInfo.result);

                        if (TurnadvertisementList != "") {
                            List<GetApp_Index.TurnadvertisementListBean> turnadvertisementListBeen1 = JSON.parseArray(TurnadvertisementList, GetApp_Index.TurnadvertisementListBean.class);

                            // Clearing and refilling keeps the same list object that
                            // icv_advertisement and its click handler already hold.
                            if (turnadvertisementListBeen.size() > 0) {
                                turnadvertisementListBeen.clear();
                            }

                            if (turnadvertisementListBeen1 != null && turnadvertisementListBeen1.size() > 0) {
                                turnadvertisementListBeen.addAll(turnadvertisementListBeen1);
                            }

                            // With no banners, the static image img_em replaces the carousel, gets
                            // the banner's own layout params (so the same one-seventh height), and
                            // opens AddWebActivity titled "品牌推广" when tapped.
                            if (turnadvertisementListBeen.size() == 0) {
                                icv_advertisement.setVisibility(View.GONE);
                                img_em.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams params = icv_advertisement.getLayoutParams();
                                params.height = (DisplayUtils.getScreenHeightPixels(getActivity())) / 7;
                                img_em.setLayoutParams(params);
                                img_em.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(getActivity(), AddWebActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "品牌推广");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                                    }
                                });
                            } else {
                                // With banners, the carousel is shown at one seventh of the screen
                                // height and rebound to the refilled list through SetGuangGao.
                                icv_advertisement.setVisibility(View.VISIBLE);
                                img_em.setVisibility(View.GONE);
                                ViewGroup.LayoutParams params = icv_advertisement.getLayoutParams();
                                params.height = (DisplayUtils.getScreenHeightPixels(getActivity())) / 7;
                                icv_advertisement.setLayoutParams(params);
                                SetGuangGao();
                            }

                        }


                        // Recommendations are refilled in place and the existing adapter is
                        // notified; a missing key leaves the previous rows.
                        if (RecommendationListBean != null) {
                            List<GetApp_Index.RecommendationListBean> list = JSONArray.parseArray(RecommendationListBean, GetApp_Index.RecommendationListBean.class);

                            if (datas.size() > 0) {
                                datas.clear();
                            }
                            datas.addAll(list);
                            adapter.notifyDataSetChanged();
                        }


                        // Hot searches are refilled the same way; the grid still shows no more
                        // than three.
                        if (HotSearchList != null) {
                            List<GetApp_Index.HotSearchListBean> listhot = JSON.parseArray(HotSearchList, GetApp_Index.HotSearchListBean.class);

                            if (HotSearchLists.size() > 0) {
                                HotSearchLists.clear();
                            }
                            HotSearchLists.addAll(listhot);
                            gridViewAdapter.notifyDataSetChanged();
                        }


                        Timber.d("TurnadvertisementList" + TurnadvertisementList);
                        Timber.d("RecommendationListBean" + RecommendationListBean);
                        Timber.d("HotSearchList" + HotSearchList);
                        Timber.d("ClassificationsRecommendedList" + ClassificationsRecommendedList);
                        // Ranking entries fill the six labels in order: with n entries, the first
                        // min(n, 6) labels show titles and the rest show "暂无数据"; for example 4
                        // entries fill labels one to four and leave five and six with the
                        // placeholder.
                        List<GetApp_Index.ClassificationsRecommendedListBean> list = JSON.parseArray(ClassificationsRecommendedList, GetApp_Index.ClassificationsRecommendedListBean.class);
                        // Replaced together with the labels so that the indexes onClick reads
                        // match what each label shows.
                        reslutListBeanLists.clear();
                        reslutListBeanLists.addAll(list);
                        if (list.size() > 0) {
                            if (list.size() == 1) {
                                tv_paihang_one.setText(list.get(0).getNvc_recommend_title());
                                tv_paihang_two.setText("暂无数据");
                                tv_paihang_three.setText("暂无数据");
                                tv_paihang_four.setText("暂无数据");
                                tv_paihang_five.setText("暂无数据");
                                tv_paihang_six.setText("暂无数据");
                            } else if (list.size() == 2) {
                                tv_paihang_one.setText(list.get(0).getNvc_recommend_title());
                                tv_paihang_two.setText(list.get(1).getNvc_recommend_title());
                                tv_paihang_three.setText("暂无数据");
                                tv_paihang_four.setText("暂无数据");
                                tv_paihang_five.setText("暂无数据");
                                tv_paihang_six.setText("暂无数据");
                            } else if (list.size() == 3) {
                                tv_paihang_one.setText(list.get(0).getNvc_recommend_title());
                                tv_paihang_two.setText(list.get(1).getNvc_recommend_title());
                                tv_paihang_three.setText(list.get(2).getNvc_recommend_title());
                                tv_paihang_four.setText("暂无数据");
                                tv_paihang_five.setText("暂无数据");
                                tv_paihang_six.setText("暂无数据");
                            } else if (list.size() == 4) {
                                tv_paihang_one.setText(list.get(0).getNvc_recommend_title());
                                tv_paihang_two.setText(list.get(1).getNvc_recommend_title());
                                tv_paihang_three.setText(list.get(2).getNvc_recommend_title());
                                tv_paihang_four.setText(list.get(3).getNvc_recommend_title());
                                tv_paihang_five.setText("暂无数据");
                                tv_paihang_six.setText("暂无数据");
                            } else if (list.size() == 5) {
                                tv_paihang_one.setText(list.get(0).getNvc_recommend_title());
                                tv_paihang_two.setText(list.get(1).getNvc_recommend_title());
                                tv_paihang_three.setText(list.get(2).getNvc_recommend_title());
                                tv_paihang_four.setText(list.get(3).getNvc_recommend_title());
                                tv_paihang_five.setText(list.get(4).getNvc_recommend_title());
                                tv_paihang_six.setText("暂无数据");
                            } else if (list.size() >= 6) {
                                tv_paihang_one.setText(list.get(0).getNvc_recommend_title());
                                tv_paihang_two.setText(list.get(1).getNvc_recommend_title());
                                tv_paihang_three.setText(list.get(2).getNvc_recommend_title());
                                tv_paihang_four.setText(list.get(3).getNvc_recommend_title());
                                tv_paihang_five.setText(list.get(4).getNvc_recommend_title());
                                tv_paihang_six.setText(list.get(5).getNvc_recommend_title());
                            } else {
                                tv_paihang_one.setText("暂无数据");
                                tv_paihang_two.setText("暂无数据");
                                tv_paihang_three.setText("暂无数据");
                                tv_paihang_four.setText("暂无数据");
                                tv_paihang_five.setText("暂无数据");
                                tv_paihang_six.setText("暂无数据");
                            }


                        } else {
                            tv_paihang_one.setText("暂无数据");
                            tv_paihang_two.setText("暂无数据");
                            tv_paihang_three.setText("暂无数据");
                            tv_paihang_four.setText("暂无数据");
                            tv_paihang_five.setText("暂无数据");
                            tv_paihang_six.setText("暂无数据");

                        }


                        // Only a response that reported IsSuccess 1 and went through the parsing
                        // above is cached, and readACache shows it on the next start.
                        aCache.put("index", responseInfo.result);

                    } else {
                        // A server-side failure shows the returned ErrorMesg and leaves the cache
                        // and the current views unchanged.
                        Toast.makeText(BaseApplication.instance,errormesg,Toast.LENGTH_LONG).show();
                    }


                } else {
                    Toast.makeText(BaseApplication.instance, "无法连接服务器",Toast.LENGTH_LONG).show();
                }

                // Ends the pull-to-refresh indicator on every success path past the staleness
                // check.
                pullScrollView.stopRefresh();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                pullScrollView.stopRefresh();
                Toast.makeText(BaseApplication.instance, "无法连接服务器",Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Binds the banner list to the carousel; a tapped image opens the company detail screen with
     * its url, company title and membership number, and empty strings are passed in place of
     * missing values.
     */
    private void SetGuangGao() {

        icv_advertisement.setImageResources(turnadvertisementListBeen, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(int position, View imageView) {
                // Guards against a tap that arrives after the list was cleared for a refill.
                if (turnadvertisementListBeen.size() > 0) {
                    Intent intent = new Intent(getActivity(), IssueCompanyActivity.class);
                    intent.putExtra("url", turnadvertisementListBeen.get(position).getNvc_url());
                    if (TextUtils.isEmpty(turnadvertisementListBeen.get(position).getCompany())) {
                        intent.putExtra("title", "");
                    } else {
                        intent.putExtra("title", turnadvertisementListBeen.get(position).getCompany());
                    }

                    if (TextUtils.isEmpty(turnadvertisementListBeen.get(position).getMembershipNumber())) {
                        intent.putExtra("isHuiyuan", "");
                    } else {
                        intent.putExtra("isHuiyuan", turnadvertisementListBeen.get(position).getMembershipNumber());
                    }


                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    Log.d("xm详情", turnadvertisementListBeen.get(position).getNvc_url());
                }
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // Image loading is handed to the ImageLoader singleton for each carousel slot.
                ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader加载图片
            }
        });


    }

    /**
     * One shared Bundle per click; cases that start an activity break to the transition at the
     * end, and ranking taps with no entry for their slot return early so no transition runs
     * without a new screen.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The category buttons pass fixed id and name pairs to the company list; tv_8 opens
            // the full category screen instead.
            case R.id.tv_1:
                goCompanyListActivity(1, "公路运输");
                break;
            case R.id.tv_2:
                goCompanyListActivity(5555, "货主企业");
                break;
            case R.id.tv_3:
                goCompanyListActivity(15, "仓配企业");
                break;
            case R.id.tv_4:
                goCompanyListActivity(19, "物流园区");
                break;
            case R.id.tv_5:
                goCompanyListActivity(18, "货代公司");
                break;
            case R.id.tv_6:
                goCompanyListActivity(21, "物流设备");
                break;
            case R.id.tv_7:
                goCompanyListActivity(22, "汽贸公司");
                break;
            case R.id.tv_8:
                startActivity(new Intent(getActivity(), AllTypeActivity.class));
                break;
            case R.id.tv_sousuo:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            // Reloads the index for the current region without a new area lookup.
            case R.id.huanyipi:
                GetApp_Index();
                break;
            // The release screen receives the current region globals as extras, so it follows
            // whatever the last lookup or picker set.
            case R.id.tv_most:
                Intent intent1 = new Intent(getActivity(), QuanWeiFaBuActivity.class);
                bundle.putString("tele", BaseApplication.Tele);
                bundle.putInt("provinceid", BaseApplication.SelectProvinceId);
                bundle.putInt("cityid", BaseApplication.SelectCityId);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            // Each ranking label opens only if reslutListBeanLists has an entry at its index (0
            // for one, up to 5 for six); labels showing "暂无数据" have none and do nothing.
            case R.id.tv_paihang_one:
                if (reslutListBeanLists.size() > 0) {
                    bundle.putInt("id", reslutListBeanLists.get(0).getI_cr_identifier());
                    bundle.putString("title", reslutListBeanLists.get(0).getNvc_recommend_title());
                    Intent intent2 = new Intent(getActivity(), RankingListActivity.class);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                    break;
                }
                return;
            case R.id.tv_paihang_two:
                if (reslutListBeanLists.size() > 1) {
                    bundle.putInt("id", reslutListBeanLists.get(1).getI_cr_identifier());
                    bundle.putString("title", reslutListBeanLists.get(1).getNvc_recommend_title());
                    Intent intent3 = new Intent(getActivity(), RankingListActivity.class);
                    intent3.putExtras(bundle);
                    startActivity(intent3);
                    break;
                }
                return;
            case R.id.tv_paihang_three:
                if (reslutListBeanLists.size() > 2) {
                    bundle.putInt("id", reslutListBeanLists.get(2).getI_cr_identifier());
                    bundle.putString("title", reslutListBeanLists.get(2).getNvc_recommend_title());
                    Intent intent4 = new Intent(getActivity(), RankingListActivity.class);
                    intent4.putExtras(bundle);
                    startActivity(intent4);
                    break;
                }
                return;
            case R.id.tv_paihang_four:
                if (reslutListBeanLists.size() > 3) {
                    bundle.putInt("id", reslutListBeanLists.get(3).getI_cr_identifier());
                    bundle.putString("title", reslutListBeanLists.get(3).getNvc_recommend_title());
                    Intent intent5 = new Intent(getActivity(), RankingListActivity.class);
                    intent5.putExtras(bundle);
                    startActivity(intent5);
                    break;
                }
                return;
            case R.id.tv_paihang_five:
                if (reslutListBeanLists.size() > 4) {
                    bundle.putInt("id", reslutListBeanLists.get(4).getI_cr_identifier());
                    bundle.putString("title", reslutListBeanLists.get(4).getNvc_recommend_title());
                    Intent intent6 = new Intent(getActivity(), RankingListActivity.class);
                    intent6.putExtras(bundle);
                    startActivity(intent6);
                    break;
                }
                return;
            case R.id.tv_paihang_six:
                if (reslutListBeanLists.size() > 5) {
                    bundle.putInt("id", reslutListBeanLists.get(5).getI_cr_identifier());
                    bundle.putString("title", reslutListBeanLists.get(5).getNvc_recommend_title());
                    Intent intent7 = new Intent(getActivity(), RankingListActivity.class);
                    intent7.putExtras(bundle);
                    startActivity(intent7);
                    break;
                }
                return;

            case R.id.ll_hotcompany:
                startActivity(new Intent(getActivity(), HotCompanyActivity.class));
                break;
        }

        // Slide-in animation for whichever screen the switch just started.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    /**
     * The picker updates the BaseApplication globals itself; here the label takes
     * BaseApplication.Select only for request code 1 with RESULT_OK and non-null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult");

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                tv_local.setText(BaseApplication.Select);

                System.out.println("@@@@@@@@@@@@@@@  if  city_" + BaseApplication.Select);
                System.out.println("@@@@@@@@@@@@@@@  if  provinceid" + BaseApplication.SelectProvinceId);
                System.out.println("@@@@@@@@@@@@@@@  if  cityid" + BaseApplication.SelectCityId);
                System.out.println("@@@@@@@@@@@@@@@  if  tele" + BaseApplication.Tele);
            }
            System.out.println("@@@@@@@@@@@@@@@  if  data" + data);

        }
        // Runs for every result, including a cancelled pick, so the current Select is looked up
        // again, saved and used to reload the index.
        GetSearchAreaInfoListLocalzuijin(BaseApplication.Select);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Row adapter for the recommendation list; it reads the fragment's datas list through a shared
     * reference.
     */
    class MyAdapter extends BaseAdapter {

        private List<GetApp_Index.RecommendationListBean> datas = new ArrayList<>();

        public MyAdapter(List<GetApp_Index.RecommendationListBean> datas) {
            // The field's initial empty list is replaced by the caller's list, so later in-place
            // changes to that list are what the adapter shows.
            this.datas = datas;
        }

        @Override
        public int getCount() {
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
            // A new row and holder are inflated on every call; convertView is not used.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_main_com, parent, false);
            ComViewHolder comViewHolder = new ComViewHolder();
            comViewHolder.img_adapter_main_tuiguang = (ImageView) view.findViewById(R.id.img_adapter_main_tuiguang);
            comViewHolder.tv_adapter_main_title = (TextView) view.findViewById(R.id.tv_adapter_main_title);
            comViewHolder.tv_adapter_main_address_nr = (TextView) view.findViewById(R.id.tv_adapter_main_address_nr);
            comViewHolder.tv_adapter_main_leixing_nr = (TextView) view.findViewById(R.id.tv_adapter_main_leixing_nr);
            comViewHolder.tv_adapter_main_ziyuan_nr = (TextView) view.findViewById(R.id.tv_adapter_main_ziyuan_nr);
            comViewHolder.tv_adapter_main_time = (TextView) view.findViewById(R.id.tv_adapter_main_time);
            comViewHolder.tv_adapter_main_ziyuan_nr_smail = (TextView) view.findViewById(R.id.tv_adapter_main_ziyuan_nr_smail);
            comViewHolder.linearLayoutZiYuan = (LinearLayout) view.findViewById(R.id.linearLayoutZiYuan);
            comViewHolder.vip = (VipView) view.findViewById(R.id.vip);
            // Text is set only when the list has rows, which is always the case when the list view
            // asks for a position.
            if (datas.size() > 0) {
                comViewHolder.tv_adapter_main_title.setText(datas.get(position).getNvc_company());
                comViewHolder.tv_adapter_main_time.setText(datas.get(position).getDt_update_time());
                comViewHolder.tv_adapter_main_address_nr.setText(datas.get(position).getNvc_detailed_address());
                if (datas.get(position).getNvc_user_resource() != null) {
                }
                // Rows of the first-level type "货主企业" show that type; other rows show the
                // second-level type, or "-" when it is empty.
                if(datas.get(position).getNvc_business_type_first_level().equals("货主企业")){
                    comViewHolder.tv_adapter_main_leixing_nr.setText("货主企业");
                }else {
                    if (!TextUtils.isEmpty(datas.get(position).getNvc_business_type_second_level())) {
                        comViewHolder.tv_adapter_main_leixing_nr.setText(datas.get(position).getNvc_business_type_second_level());
                    } else {
                        comViewHolder.tv_adapter_main_leixing_nr.setText("-");
                    }
                }
                // The VIP badge appears only when a membership number exists, and shows that
                // number.
                if (TextUtils.isEmpty(datas.get(position).getNvc_membership_number())) {
                    comViewHolder.vip.setVisibility(View.GONE);
                } else {
                    comViewHolder.vip.setVisibility(View.VISIBLE);
                    comViewHolder.vip.setTextVip(datas.get(position).getNvc_membership_number());
                }
                // The promotion image is hidden when is_promotion is 0 and shown for any other
                // value.
                if (datas.get(position).getIs_promotion() == 0){
                    comViewHolder.img_adapter_main_tuiguang.setVisibility(View.GONE);
                }else {
                    comViewHolder.img_adapter_main_tuiguang.setVisibility(View.VISIBLE);
                }

                // An empty update time hides the time view rather than leaving a blank gap.
                if (TextUtils.isEmpty(datas.get(position).getDt_update_time())){
                    comViewHolder.tv_adapter_main_time.setVisibility(View.GONE);
                }else{
                    comViewHolder.tv_adapter_main_time.setVisibility(View.VISIBLE);
                }

            }
            return view;
        }
    }

    /**
     * 从缓存读取首页数据并刷新界面
     */
    private void readACache() {
        // Repeats the success handling of GetApp_Index on the cached text, with no staleness check
        // and no new cache write; the recommendation list gets a fresh MyAdapter over the same
        // datas list instead of a notify.
        String result = aCache.getAsString("index");
        if (result != null) {
            // The cache only ever holds a response that reported 1, so this check passes for
            // anything GetApp_Index stored.
            int IsSuccess = com.alibaba.fastjson.JSON.parseObject(result).getInteger("IsSuccess");
            if (IsSuccess == 1) {
                String RecommendationListBean = com.alibaba.fastjson.JSON.parseObject(result).getString("RecommendationList");
                String ClassificationsRecommendedList = com.alibaba.fastjson.JSON.parseObject(result).getString("ClassificationsRecommendedList");
                String HotSearchList = com.alibaba.fastjson.JSON.parseObject(result).getString("HotSearchList");
                String TurnadvertisementList = com.alibaba.fastjson.JSON.parseObject(result).getString("TurnadvertisementList");

                // Same banner logic as the network path: an empty list shows the placeholder image
                // with its AddWebActivity link, otherwise the carousel is shown and rebound.
                if (TurnadvertisementList != "") {
                    List<GetApp_Index.TurnadvertisementListBean> listBeen = JSON.parseArray(TurnadvertisementList, GetApp_Index.TurnadvertisementListBean.class);

                    if (turnadvertisementListBeen.size() > 0) {
                        turnadvertisementListBeen.clear();
                    }

                    if (listBeen != null && listBeen.size() > 0) {
                        turnadvertisementListBeen.addAll(listBeen);
                    }

                    if (turnadvertisementListBeen.size() == 0) {
                        icv_advertisement.setVisibility(View.GONE);
                        img_em.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = icv_advertisement.getLayoutParams();
                        params.height = (DisplayUtils.getScreenHeightPixels(getActivity())) / 7;
                        img_em.setLayoutParams(params);

                        img_em.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getActivity(), AddWebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "品牌推广");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                            }
                        });
                    } else {
                        icv_advertisement.setVisibility(View.VISIBLE);
                        img_em.setVisibility(View.GONE);
                        ViewGroup.LayoutParams params = icv_advertisement.getLayoutParams();
                        params.height = (DisplayUtils.getScreenHeightPixels(getActivity())) / 7;
                        icv_advertisement.setLayoutParams(params);
                        SetGuangGao();
                    }

                }


                if (RecommendationListBean != null) {
                    List<GetApp_Index.RecommendationListBean> list = JSONArray.parseArray(RecommendationListBean, GetApp_Index.RecommendationListBean.class);

                    if (datas.size() > 0) {
                        datas.clear();
                    }
                    datas.addAll(list);
                    // The new adapter still wraps datas, so later notifyDataSetChanged calls in
                    // GetApp_Index reach it once it replaces the one set in initView.
                    adapter = new MyAdapter(datas);
                    lv_com.setAdapter(adapter);
                }

                if (HotSearchList != null) {
                    List<GetApp_Index.HotSearchListBean> listhot = JSON.parseArray(HotSearchList, GetApp_Index.HotSearchListBean.class);

                    if (HotSearchLists.size() > 0) {
                        HotSearchLists.clear();
                    }
                    HotSearchLists.addAll(listhot);
                    gridViewAdapter.notifyDataSetChanged();
                }


                Timber.d("TurnadvertisementList" + TurnadvertisementList);
                Timber.d("RecommendationListBean" + RecommendationListBean);
                Timber.d("HotSearchList" + HotSearchList);
                Timber.d("ClassificationsRecommendedList" + ClassificationsRecommendedList);
                // Same ranking fill as in GetApp_Index: the first min(n, 6) labels get titles and
                // the rest get "暂无数据", and reslutListBeanLists is kept in step for onClick.
                List<GetApp_Index.ClassificationsRecommendedListBean> list = JSON.parseArray(ClassificationsRecommendedList, GetApp_Index.ClassificationsRecommendedListBean.class);
                reslutListBeanLists.clear();
                reslutListBeanLists.addAll(list);
                if (list.size() > 0) {
                    if (list.size() == 1) {
                        tv_paihang_one.setText(list.get(0).getNvc_recommend_title());
                        tv_paihang_two.setText("暂无数据");
                        tv_paihang_three.setText("暂无数据");
                        tv_paihang_four.setText("暂无数据");
                        tv_paihang_five.setText("暂无数据");
                        tv_paihang_six.setText("暂无数据");
                    } else if (list.size() == 2) {
                        tv_paihang_one.setText(list.get(0).getNvc_recommend_title());
                        tv_paihang_two.setText(list.get(1).getNvc_recommend_title());
                        tv_paihang_three.setText("暂无数据");
                        tv_paihang_four.setText("暂无数据");
                        tv_paihang_five.setText("暂无数据");
                        tv_paihang_six.setText("暂无数据");
                    } else if (list.size() == 3) {
                        tv_paihang_one.setText(list.get(0).getNvc_recommend_title());
                        tv_paihang_two.setText(list.get(1).getNvc_recommend_title());
                        tv_paihang_three.setText(list.get(2).getNvc_recommend_title());
                        tv_paihang_four.setText("暂无数据");
                        tv_paihang_five.setText("暂无数据");
                        tv_paihang_six.setText("暂无数据");
                    } else if (list.size() == 4) {
                        tv_paihang_one.setText(list.get(0).getNvc_recommend_title());
                        tv_paihang_two.setText(list.get(1).getNvc_recommend_title());
                        tv_paihang_three.setText(list.get(2).getNvc_recommend_title());
                        tv_paihang_four.setText(list.get(3).getNvc_recommend_title());
                        tv_paihang_five.setText("暂无数据");
                        tv_paihang_six.setText("暂无数据");
                    } else if (list.size() == 5) {
                        tv_paihang_one.setText(list.get(0).getNvc_recommend_title());
                        tv_paihang_two.setText(list.get(1).getNvc_recommend_title());
                        tv_paihang_three.setText(list.get(2).getNvc_recommend_title());
                        tv_paihang_four.setText(list.get(3).getNvc_recommend_title());
                        tv_paihang_five.setText(list.get(4).getNvc_recommend_title());
                        tv_paihang_six.setText("暂无数据");
                    } else if (list.size() >= 6) {
                        tv_paihang_one.setText(list.get(0).getNvc_recommend_title());
                        tv_paihang_two.setText(list.get(1).getNvc_recommend_title());
                        tv_paihang_three.setText(list.get(2).getNvc_recommend_title());
                        tv_paihang_four.setText(list.get(3).getNvc_recommend_title());
                        tv_paihang_five.setText(list.get(4).getNvc_recommend_title());
                        tv_paihang_six.setText(list.get(5).getNvc_recommend_title());
                    } else {
                        tv_paihang_one.setText("暂无数据");
                        tv_paihang_two.setText("暂无数据");
                        tv_paihang_three.setText("暂无数据");
                        tv_paihang_four.setText("暂无数据");
                        tv_paihang_five.setText("暂无数据");
                        tv_paihang_six.setText("暂无数据");
                    }


                } else {
                    tv_paihang_one.setText("暂无数据");
                    tv_paihang_two.setText("暂无数据");
                    tv_paihang_three.setText("暂无数据");
                    tv_paihang_four.setText("暂无数据");
                    tv_paihang_five.setText("暂无数据");
                    tv_paihang_six.setText("暂无数据");

                }

            }
        }
    }

    /**
     * Plain holder for one recommendation row's views, filled by findViewById in
     * MyAdapter.getView.
     */
    class ComViewHolder {
        private ImageView img_adapter_main_tuiguang;
        private TextView tv_adapter_main_title;
        private TextView tv_adapter_main_address_nr;
        private TextView tv_adapter_main_leixing_nr;
        private TextView tv_adapter_main_ziyuan_nr;
        private TextView tv_adapter_main_time;
        private TextView tv_adapter_main_ziyuan_nr_smail;
        private LinearLayout linearLayoutZiYuan;
        private VipView vip;
    }


    /**
     * Adapter for the hot-search grid over the fragment's HotSearchLists.
     */
    class MyGridViewAdapter extends BaseAdapter {

        private List<GetApp_Index.HotSearchListBean> reslutListBeen = new ArrayList<>();

        public MyGridViewAdapter(List<GetApp_Index.HotSearchListBean> reslutListBeen) {
            this.reslutListBeen = reslutListBeen;
        }

        @Override
        public int getCount() {
            // Caps the grid at three cells: 5 entries give 3 cells, 2 entries give 2, and an empty
            // list gives none.
            return reslutListBeen.size() < 3 ? reslutListBeen.size() : 3;
        }

        @Override
        public Object getItem(int position) {
            return reslutListBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_gridview, parent, false);

            TextView tv_gridview = (TextView) inflate.findViewById(R.id.tv_gridview);
            // Set only when entries exist; positions are always below the capped count.
            if (reslutListBeen.size() > 0) {
                tv_gridview.setText(reslutListBeen.get(position).getNvc_search_content());
            }

            return inflate;
        }
    }

    /**
     * Shows one company name per row in chenggong; it holds the list it was built with, so a new
     * response means a new adapter.
     */
    class HotAdapter extends RecyclerView.Adapter {
        private List<HotCompany> hotCompanies = new ArrayList<>();


        public HotAdapter(List<HotCompany> hotCompanies) {
            this.hotCompanies = hotCompanies;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.ietm_hotcompany, parent, false);
            return new Viewholder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Viewholder viewholder = (Viewholder) holder;

            viewholder.tv_item.setText(hotCompanies.get(position).getCompanyName());
        }

        @Override
        public int getItemCount() {

            // The size of the list passed in; informationList never passes null because of its
            // empty-list fallback.
            return hotCompanies.size();
        }

        class Viewholder extends RecyclerView.ViewHolder {
            private TextView tv_item;

            public Viewholder(View itemView) {
                super(itemView);
                tv_item = (TextView) itemView.findViewById(R.id.tv_item);

            }
        }
    }

    /**
     * Advances chenggong two items every two seconds and wraps to the start; with 5 companies the
     * positions go 2, 4, 0, 2 and so on, and with 0 companies it stays at 0.
     */
    private class SwitchTask implements Runnable {
        @Override
        public void run() {

            if (chenggong != null && hotCompanies != null) {
                // Wraps when the next step would reach or pass the end: with size 5 and
                // currentItem 4, 4 + 2 = 6 is at least 5, so the position resets to 0.
                if (currentItem + 2 >= hotCompanies.size()) {
                    currentItem = 0;
                } else {
                    currentItem = currentItem + 2;
                }
                chenggong.scrollToPosition(currentItem);
            }

            // Reposts itself on every run, even when the check above fails, so the loop ends only
            // when handler callbacks are removed in informationList or onDestroyView.
            handler.postDelayed(this, 2000);

        }
    }

    /**
     * Formats today in the device's default time zone as "yyyy/MM/dd"; showEvent removes the
     * slashes to get a comparable number.
     */
    private String getDate() {
        sDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return sDateFormat.format(new Date());
    }
}
