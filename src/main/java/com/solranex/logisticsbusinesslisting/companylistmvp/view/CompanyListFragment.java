/*
 * Company list screen made of a search box, area, type and filter buttons, and a pull-to-refresh
 * list. Pull gestures and user actions become presenter calls, and the presenter pushes adapters,
 * the result count, load-mode changes and rotating hints back through the View methods. The Enter
 * key or the search icon starts a keyword search; the area and type buttons open picker
 * activities, and the filter button opens FiltersActivity. A global layout listener infers the
 * soft keyboard from the visible window frame and shows the search history while the keyboard is
 * up. EventBus registration lasts from onCreateView to onDestroyView, which also stops the
 * presenter's hint timer.
 */
package com.solranex.logisticsbusinesslisting.companylistmvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.CompanySelectAddressActivity;
import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.SelectCityAddressActivity;
import com.solranex.logisticsbusinesslisting.SelectCountyAddressActivity;
import com.solranex.logisticsbusinesslisting.SelectTypeActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.AddressBean;
import com.solranex.logisticsbusinesslisting.beans.ShowCommpanyListBeans;
import com.solranex.logisticsbusinesslisting.beans.select_address.TypeBean;
import com.solranex.logisticsbusinesslisting.companylistmvp.adapter.MyAdapter;
import com.solranex.logisticsbusinesslisting.companylistmvp.adapter.SearchResultAdapter;
import com.solranex.logisticsbusinesslisting.companylistmvp.contrast.CompanyListContrast;
import com.solranex.logisticsbusinesslisting.filters.FiltersActivity;
import com.solranex.logisticsbusinesslisting.filters.module.ZiyuanBean;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.solranex.logisticsbusinesslisting.utils.DisplayUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The presenter sets itself here through setPresenter. Filter screens post their results on
 * EventBus, and they arrive in onGetZiyuan, onGetAddress and onGetType.
 */
public class CompanyListFragment extends Fragment implements CompanyListContrast.View, View.OnClickListener {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Type label given at creation; initData shows it on the type button.
     */
    private String mParam1;
    private String mParam2;
    private CompanyListContrast.Presenter presenter;
    private EditText edit_shuru;
    private ImageView img_sousuo;
    private RelativeLayout rl_diqu;
    private RelativeLayout rl_leixing;
    private RelativeLayout rl_ziyuan;
    private TextView tv_diqu;
    private TextView tv_leixing;
    private PullToRefreshListView lv_com_list;
    private Button btn_fanhui;
    private RelativeLayout rl_com;
    private TextView txt_header;
    private ImageView img_back;
    private RelativeLayout rela_lvnull;
    private ListView lv_hoisty;
    private LinearLayout bar;
    private RelativeLayout rela_hoisty;
    /**
     * Keyboard state last inferred by the layout listener, so the history is shown or hidden only
     * when that state changes.
     */
    private boolean isShowKeyboard;
    /**
     * Set once, the first time the height difference exceeds the status bar height.
     */
    private int keyboardHeight;
    /**
     * Status bar height in pixels, used as the threshold for deciding that the keyboard is up.
     */
    private int statusBarHeight;
    private List<String> historyList = new ArrayList<>();
    private List<ShowCommpanyListBeans.ReslutListBean> datas = new ArrayList<>();

    /**
     * Values go into the arguments bundle so onCreate can read them back after the fragment is
     * re-created.
     */
    public static CompanyListFragment newInstance(String param1, String param2) {
        CompanyListFragment fragment = new CompanyListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance, and the labels then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册eventbus
        EventBus.getDefault().register(this);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_company_list, container, false);
        // The views must exist before initListener attaches listeners to them.
        initView(view);
        initData();
        initListener();
        if (presenter != null) {
            //因为可能this.presenter还没初始化,那么就不去请求数据了(this.presenter.start())
            presenter.start();
        }
        return view;
    }

    private void initView(View view) {
        edit_shuru = (EditText) view.findViewById(R.id.et_shuru);
        img_sousuo = (ImageView) view.findViewById(R.id.img_sousuo);
        rl_diqu = (RelativeLayout) view.findViewById(R.id.rl_diqu);
        rl_leixing = (RelativeLayout) view.findViewById(R.id.rl_leixing);
        rl_ziyuan = (RelativeLayout) view.findViewById(R.id.rl_ziyuan);
        tv_diqu = (TextView) view.findViewById(R.id.tv_diqu);
        tv_leixing = (TextView) view.findViewById(R.id.tv_leixing);
        lv_com_list = (PullToRefreshListView) view.findViewById(R.id.lv_com_list);
        btn_fanhui = (Button) view.findViewById(R.id.btn_fanhui);
        lv_hoisty = (ListView) view.findViewById(R.id.lv_hoisty);
        rl_com = (RelativeLayout) view.findViewById(R.id.rl_com);
        bar = (LinearLayout) view.findViewById(R.id.bar);

        rela_hoisty = (RelativeLayout) view.findViewById(R.id.rela_hoisty);
        rela_lvnull = (RelativeLayout) view.findViewById(R.id.relativeLayout2);
        txt_header = (TextView) view.findViewById(R.id.txt_tongji);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        // The area button starts with the city chosen app-wide, the same selection the presenter
        // seeds its bean from.
        tv_diqu.setText(BaseApplication.SelectCity);
        rl_com = (RelativeLayout) view.findViewById(R.id.rl_com);
        // The threshold must be known before the layout listener first runs.
        statusBarHeight = getStatusBarHeight(getActivity().getApplicationContext());
        rl_com.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void initData() {
        // A missing param1 or a label of one character or less is not shown.
        if (mParam1 != null && mParam1.length() > 1) {
            tv_leixing.setText(mParam1);
        }
    }

    private void initListener() {
        bar.setFocusableInTouchMode(true);
        img_sousuo.setOnClickListener(this);
        rl_diqu.setOnClickListener(this);
        rl_leixing.setOnClickListener(this);
        rl_ziyuan.setOnClickListener(this);
        btn_fanhui.setOnClickListener(this);
        // BOTH allows pull-up paging; closeload narrows this to pull-down only, and openload
        // restores it.
        lv_com_list.setMode(PullToRefreshBase.Mode.BOTH);
        // Pulling down reloads page 1, and pulling up asks for the next page.
        lv_com_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadData();
            }
        });
        //设置返回键点击事件
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        edit_shuru.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Reacting only to ACTION_DOWN makes one Enter press search once rather than on
                // both down and up; returning false leaves the key to the EditText as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    //处理事件
                    presenter.searchKeyWord(edit_shuru.getText().toString().trim());
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
    }


    @Override
    public void setPresenter(CompanyListContrast.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The area button picks its screen from the app-wide selection. SelectCity equal to 全国
        // opens CompanySelectAddressActivity; a zero city id opens the city picker for the
        // selected province; both ids nonzero open the county picker for that city. A nonzero city
        // id with a zero province id opens nothing.
        switch (v.getId()) {
            //地区
            case R.id.rl_diqu:
                if (BaseApplication.SelectCity.equals("全国")) {
                    Intent intent = new Intent(getActivity(), CompanySelectAddressActivity.class);
                    startActivityForResult(intent, 1);
                } else if (BaseApplication.SelectCityId == 0) {
                    //请求省的
                    Intent intent = new Intent(getActivity(), SelectCityAddressActivity.class);
                    intent.putExtra("provinceid",BaseApplication.SelectProvinceId );
                    startActivityForResult(intent, 1);

                } else if (BaseApplication.SelectProvinceId != 0 && BaseApplication.SelectCityId != 0) {
                    //请求市的
                    Intent intent = new Intent(getActivity(), SelectCountyAddressActivity.class);
                    intent.putExtra("provinceid", BaseApplication.SelectProvinceId);
                    intent.putExtra("cityid", BaseApplication.SelectCityId );
                    startActivityForResult(intent, 1);
                }
                Timber.d("BaseApplication.SelectCityId:" + BaseApplication.SelectCityId);
                Timber.d("provinceid:" + BaseApplication.SelectProvinceId);
                break;
            //类型
            case R.id.rl_leixing:
                Intent intent = new Intent(getActivity(), SelectTypeActivity.class);
                startActivityForResult(intent, 2);
                break;
            //筛选
            case R.id.rl_ziyuan:
                // Started without a request code; the filter result comes back through
                // onGetZiyuan.
                startActivity(new Intent(getActivity(), FiltersActivity.class));
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            //返回顶部
            case R.id.btn_fanhui:
                lv_com_list.getRefreshableView().setSelection(0);
                break;
            //搜索
            case R.id.img_sousuo:
                presenter.searchKeyWord(edit_shuru.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void showAdapter(MyAdapter myAdapter) {
        // Replaces the whole adapter and ends the refresh indicator.
        lv_com_list.setAdapter(myAdapter);
        lv_com_list.onRefreshComplete();
    }

    @Override
    public void showLoadAdapter(MyAdapter myAdapter, int position) {
        // The adapter holds every loaded row, so the selection below keeps the reader at the first
        // row of the new page.
        lv_com_list.setAdapter(myAdapter);
        lv_com_list.onRefreshComplete();
        //跳到指定的list位置
        lv_com_list.getRefreshableView().setSelection(position);
    }

    @Override
    public void showCompanyNum(int i) {
        // Turns the header into a 36dp grey bar; the text set first is replaced by the spanned
        // count below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(BaseApplication.instance, 36));
        txt_header.setLayoutParams(layoutParams);
        txt_header.setText("成功了");
        txt_header.setBackgroundResource(R.color.cutline);
        txt_header.setPadding(DisplayUtils.dp2px(BaseApplication.instance, 10), 0, 0, 0);
        txt_header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt_header.setTextColor(Color.parseColor("#858585"));
        txt_header.setGravity(Gravity.CENTER_VERTICAL);

        String content = "搜索到" + i + "家企业";
        SpannableString spann = new SpannableString(content);
        // Colours the number between 到 and 家企业; for i = 25 the text is 搜索到25家企业, 到 sits at index
        // 2, and the span covers indexes 3 to 5, the two digits.
        spann.setSpan(new ForegroundColorSpan(Color.parseColor("#fe4d1b")), content.indexOf("到") + 1, content.indexOf("家企业"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_header.setText(spann);
    }

    @Override
    public void neterr() {
        // The placeholder layout shows whenever the list has no rows; the refresh indicator is
        // ended either way.
        lv_com_list.setEmptyView(rela_lvnull);
        lv_com_list.onRefreshComplete();
    }

    @Override
    public void closeload() {
        lv_com_list.onRefreshComplete();
        // Pull-from-start only keeps refresh and disables pull-up paging until openload.
        lv_com_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void openload() {
        lv_com_list.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Reads the status_bar_height resource id from the internal R$dimen class by reflection and
     * converts it to pixels. Any failure returns 0, and then any positive height difference counts
     * as the keyboard being up.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 接收资源筛选的条件
     */
    @Subscribe
    public void onGetZiyuan(ZiyuanBean zy) {
        // The typed text is copied into the request first, so a filter search keeps the current
        // keyword; setKeyWord itself does not fetch.
        presenter.setKeyWord(edit_shuru.getText().toString().trim());
        presenter.searchZiyuan(zy);
    }

    /**
     * 接收地区选择的址
     */
    @Subscribe
    public void onGetAddress(AddressBean dz) {
        presenter.setKeyWord(edit_shuru.getText().toString().trim());
        // The label shows the picked name before the presenter refreshes the list for that area.
        tv_diqu.setText(dz.getName());
        presenter.searchAddress(dz);
    }

    /**
     * 接收类型选择的址
     */
    @Subscribe
    public void onGetType(TypeBean zy) {
        presenter.setKeyWord(edit_shuru.getText().toString().trim());
        tv_leixing.setText(zy.getName());
        // Both levels of the chosen type go to the presenter together with a single refresh.
        presenter.searchType(zy.getFirstLevelId(), zy.getSecondLevelId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册eventbus
        EventBus.getDefault().unregister(this);
        // Stopping ends the timer chain, so no more hints are sent to this view.
        if (presenter != null) {
            presenter.stop();
        }
    }

    /**
     * 显示搜索记录
     */
    public void showHistory() {
        // The panel opens even with no saved history; the click listener below is still attached.
        rela_hoisty.setVisibility(View.VISIBLE);
        lv_hoisty.setVisibility(View.VISIBLE);
        final List<String> strList = presenter.getHistory();
        if (strList != null) {
            final SearchResultAdapter resultAdapter = new SearchResultAdapter(strList, getActivity());
            lv_hoisty.setAdapter(resultAdapter);
            lv_hoisty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The box is filled before searching; searchKeyWord then moves this entry to
                    // the front of the history.
                    edit_shuru.setText(strList.get(i));
                    presenter.searchKeyWord(strList.get(i));
                }
            });
            lv_hoisty.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // A long press only fills the box and puts the cursor at the end, without
                    // searching; returning true keeps the normal click from firing as well.
                    edit_shuru.setText(strList.get(position));
                    edit_shuru.setSelection(edit_shuru.getText().toString().length());
                    return true;
                }
            });
        }

        rela_hoisty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel outside the list only hides the keyboard; the layout listener
                // then notices that and calls hideHistory.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * 隐藏历史记录
     */
    public void hideHistory() {
        rela_hoisty.setVisibility(View.GONE);
        lv_hoisty.setVisibility(View.GONE);
    }

    /**
     * 提示语
     */
    @Override
    public void rotationHint(String s) {
        edit_shuru.setHint(s);
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //Rect包含四个int:left top right bottom
            Rect r = new Rect();
            //The top of this rectangle is the global Y
            //coordinate of the top non-transparent pixel of the window.
            rl_com.getWindowVisibleDisplayFrame(r);
            int screenHeight = rl_com.getRootView().getHeight();
            //这个heightDiff就是键盘的大小了
            int heightDiff = (screenHeight - (r.bottom - r.top));
            if (keyboardHeight == 0 && heightDiff > statusBarHeight) {
                //获取键盘的高度。这个值会根据不同的设备而不同，因此只记录一次
                keyboardHeight = heightDiff - statusBarHeight;
            }
            // Only a change between hidden and shown toggles the history panel; repeated layouts
            // in the same state do nothing.
            if (isShowKeyboard) {
                //输入框已弹出的情况下进行的键盘状态改变判断
                if (heightDiff <= statusBarHeight) {
                    isShowKeyboard = false;
                    hideHistory();
                }
            } else {
                if (heightDiff > statusBarHeight) {
                    isShowKeyboard = true;
                    showHistory();
                }
            }
        }
    };
}
