/*
 * Main screen: hosts five fragments in a pager that cannot be swiped and switches between them
 * with a bottom navigation bar. initView builds the fragment list, attaches it to the pager
 * through FragAdapter, then builds the bar with five tabs in the same order. onTabSelected turns a
 * tab index straight into a pager page and stores it in the static myPosition. The Back key needs
 * two presses within 2 seconds before it calls BaseApplication's exit.
 */
package com.solranex.logisticsbusinesslisting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.baidu.mapapi.SDKInitializer;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.fragment.CollectionFragment;
import com.solranex.logisticsbusinesslisting.fragment.JoinFragment;
import com.solranex.logisticsbusinesslisting.fragment.MainFragment;
import com.solranex.logisticsbusinesslisting.fragment.MapFragment;
import com.solranex.logisticsbusinesslisting.fragment.MineFragment;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.solranex.logisticsbusinesslisting.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements BottomNavigationBar.OnTabSelectedListener {
    private BottomNavigationBar bottomNavigationBar;
    private NoScrollViewPager myViewPager;
    //双击返回键退出相关变量定义
    private long exitTime = 0;
    /**
     * Static, so other classes can read which tab is showing. It starts at 0 and changes only in
     * onTabSelected.
     */
    public static int myPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.instance.addActivity(this);
        // Runs before setContentView because the Baidu map SDK must be initialised before any map
        // view is created.
        SDKInitializer.initialize(getApplicationContext());
        //激活软件盘顶层移动
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_home);
        initView();
    }

    private ArrayList<Fragment> fragments;
    /**
     * With 5 pages, an offscreen limit of 5 keeps every fragment alive, so switching tabs does not
     * rebuild them. Swiping is disabled, so the pager changes pages only through the bottom bar.
     * The bar is built last, with tab 0 selected first.
     */
    private void initView() {
        // 初始化数据
        fragments = getFragments();
        // 初始化控件
        // 内容区
        myViewPager = (NoScrollViewPager) findViewById(R.id.myViewPager);
        // 设置缓存数量
        myViewPager.setOffscreenPageLimit(5);
        // 设置禁止拖动
        myViewPager.setNoScroll(true);
        // 设置适配器
        myViewPager.setAdapter(new FragAdapter(getSupportFragmentManager(), fragments));
        // 底部
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        // 设置显示模式
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        // 设置背景样式
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        // 设置监听
        bottomNavigationBar.setTabSelectedListener(this);
        // 设置底部状态
        setBottomNavigationBar(0);

    }


    /**
     * 底部状态
     * @param position 正在使用下标
     */
    private void setBottomNavigationBar(int position) {
        // The tab order (home, nearby, join, follow, mine) must match the order in getFragments,
        // because onTabSelected uses the tab index directly as the page index.
        // setFirstSelectedPosition must come before initialise to take effect.
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.shouye2, "首页").setInactiveIconResource(R.mipmap.shouye).setActiveColorResource(R.color.colorSelect).setInActiveColorResource(R.color.colorNoSelect)).addItem(new BottomNavigationItem(R.mipmap.fujin2, "附近").setInactiveIconResource(R.mipmap.fujin1).setActiveColorResource(R.color.colorSelect).setInActiveColorResource(R.color.colorNoSelect)).addItem(new BottomNavigationItem(R.mipmap.jiaru2, "加入").setInactiveIconResource(R.mipmap.jiaru1).setActiveColorResource(R.color.colorSelect).setInActiveColorResource(R.color.colorNoSelect)).addItem(new BottomNavigationItem(R.mipmap.xinxinx, "关注").setInactiveIconResource(R.mipmap.xinxin).setActiveColorResource(R.color.colorSelect).setInActiveColorResource(R.color.colorNoSelect)).addItem(new BottomNavigationItem(R.mipmap.wode2, "我的").setInactiveIconResource(R.mipmap.wode1).setActiveColorResource(R.color.colorSelect).setInActiveColorResource(R.color.colorNoSelect)).setFirstSelectedPosition(position).initialise();//设置默认选择的按钮
    }

    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
    }


    /**
     * 获取fragment列表
     * @return
     */
    private ArrayList<Fragment> getFragments() {
        // The list order sets the page indices: 0 Main, 1 Map, 2 Join, 3 Collection, 4 Mine.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MainFragment.newInstance("MainFragment", "MainFragment"));
        fragments.add(MapFragment.newInstance("MapFragment", "MapFragment"));
        fragments.add(JoinFragment.newInstance("JoinFragment", "JoinFragment"));
        fragments.add(CollectionFragment.newInstance("CollectionFragment", "CollectionFragment"));
        fragments.add(MineFragment.newInstance("MineFragment", "MineFragment"));
        return fragments;
    }

    @Override
    public void onTabSelected(int position) {
        Timber.d("onTabSelected" + position);
        if (fragments != null) {
            // An index outside the list is ignored, so a bar with more tabs than fragments cannot
            // move the pager out of range.
            if (position < fragments.size()) {
                // setCurrentItem with false switches pages with no scroll animation.
                myPosition=position;
                // 切换Fragment
                myViewPager.setCurrentItem(position,false);
            }
        }

    }

    @Override
    public void onTabUnselected(int position) {
        Timber.d("onTabUnselected" + position);
        if (fragments != null) {
            if (position < fragments.size()) {
            }
        }

    }

    @Override
    public void onTabReselected(int position) {
        // Tapping the current tab again only logs and does not change the page.
        Timber.d("onTabReselected" + position);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the last hint was more than 2000 ms ago, the hint is shown again and the time
            // reset. A first press at t and a second at t+1500 lead to exit, but a second press at
            // t+2500 only shows the hint again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_LONG).show();
                exitTime = System.currentTimeMillis();
            } else {
                BaseApplication.instance.exit(); //退出系统
            }
            // Returning true consumes every Back press, so the activity is never closed by the
            // default Back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Returns the prebuilt fragments from the shared list instead of creating new ones.
     * FragmentPagerAdapter calls getItem only for pages its fragment manager does not already
     * hold.
     */
    public class FragAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;
        public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }

    }


}
