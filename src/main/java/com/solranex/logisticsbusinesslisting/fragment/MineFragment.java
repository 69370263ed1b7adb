/*
 * Builds the profile tab: a header with avatar and display name, and rows that open other screens,
 * an app-store page, a dial popup or a share sheet. onCreateView only looks up views and sends
 * every click to onClick, which switches on the view id. Several rows check
 * BaseApplication.isLogin and send a logged-out user to LoginActivity instead. The header is
 * refreshed in onResume from the shared login fields, so changes made on other screens appear when
 * the tab comes back.
 */
package com.solranex.logisticsbusinesslisting.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solranex.logisticsbusinesslisting.AboutUsActivity;
import com.solranex.logisticsbusinesslisting.BanbenjluActivity;
import com.solranex.logisticsbusinesslisting.BasicInformationActivity;
import com.solranex.logisticsbusinesslisting.FeedBackActivity;
import com.solranex.logisticsbusinesslisting.JoinToUsActivity;
import com.solranex.logisticsbusinesslisting.LoginActivity;
import com.solranex.logisticsbusinesslisting.NewEventActivity;
import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.base.BaseFragment;
import com.solranex.logisticsbusinesslisting.widget.CircleImageView;

/**
 * TODO:我的界面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back by onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private CircleImageView img_login;
    private TextView userName;
    private RelativeLayout rl_jiaru;
    private RelativeLayout rl_news;
    private RelativeLayout rl_feekback;
    private RelativeLayout rl_tele;
    private RelativeLayout rl_women;
    private RelativeLayout rl_fenxiang;
    private RelativeLayout rl_haoping;
    private RelativeLayout rl_banben;
    /**
     * Used only as the anchor that places the customer-service popup below it.
     */
    private LinearLayout ll_title;

    public MineFragment() {
    }

    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        img_login = (CircleImageView) view.findViewById(R.id.img_login);
        userName = (TextView) view.findViewById(R.id.userName);
        rl_jiaru = (RelativeLayout) view.findViewById(R.id.rl_jiaru);
        rl_news = (RelativeLayout) view.findViewById(R.id.rl_news);
        rl_feekback = (RelativeLayout) view.findViewById(R.id.rl_feekback);
        rl_tele = (RelativeLayout) view.findViewById(R.id.rl_tele);
        rl_women = (RelativeLayout) view.findViewById(R.id.rl_women);
        rl_fenxiang = (RelativeLayout) view.findViewById(R.id.rl_fenxiang);
        rl_haoping = (RelativeLayout) view.findViewById(R.id.rl_haoping);
        rl_banben = (RelativeLayout) view.findViewById(R.id.rl_banben);
        // The fragment itself handles all ten clickable views, so each id registered here needs a
        // matching case in onClick.
        img_login.setOnClickListener(this);
        userName.setOnClickListener(this);
        rl_jiaru.setOnClickListener(this);
        rl_news.setOnClickListener(this);
        rl_feekback.setOnClickListener(this);
        rl_tele.setOnClickListener(this);
        rl_women.setOnClickListener(this);
        rl_fenxiang.setOnClickListener(this);
        rl_haoping.setOnClickListener(this);
        rl_banben.setOnClickListener(this);
        return view;
    }

    /**
     * 当前页重新回到前台显示的时候
     */
    @Override
    public void onResume() {
        super.onResume();
        // The display name prefers the company, then the real name, then the user name. For
        // example, an empty company with a non-empty real name shows the real name.
        if (BaseApplication.isLogin) {
            if (TextUtils.isEmpty(BaseApplication.nvc_company)) {
                if (TextUtils.isEmpty(BaseApplication.nvc_real_name)) {
                    userName.setText(BaseApplication.nvc_user_name);
                } else {
                    userName.setText(BaseApplication.nvc_real_name);
                }
            } else {
                userName.setText(BaseApplication.nvc_company);
            }
            // The avatar is loaded from the stored image address through the shared image loader
            // and its shared display config.
            BaseApplication.imageUtils.display(img_login, BaseApplication.nvc_head_image,BaseApplication.config);
        } else {
            // Resetting both the text and the image matters because the same view may still show a
            // logged-in header from before a logout.
            userName.setText("请登录");
            img_login.setImageResource(R.mipmap.weidenglu);
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_jiaru:// 我要加入
                // Joining, the avatar, the user name and feedback all require login and otherwise
                // open LoginActivity. News, about, version, share, rating and the service popup
                // open without login.
                if (BaseApplication.isLogin) {
                    openActivity(JoinToUsActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.img_login:// 头像
                if (BaseApplication.isLogin) {
                    openActivity(BasicInformationActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.userName:// 用户名称
                if (BaseApplication.isLogin) {
                    openActivity(BasicInformationActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.rl_news:// 新鲜事件
                openActivity(NewEventActivity.class);
                break;
            case R.id.rl_feekback:// 意见反馈
                if (BaseApplication.isLogin) {
                    openActivity(FeedBackActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.rl_tele:// 在线客服
                showPopWindow();
                break;
            case R.id.rl_women:// 关于我们
                openActivity(AboutUsActivity.class);
                break;
            case R.id.rl_fenxiang:// 分享
                showShare();
                break;
            case R.id.rl_haoping:// 好评
                // Builds a market link from the app's own package name. When no app can handle it,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent intentComment = new Intent(Intent.ACTION_VIEW, uri);
                intentComment.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intentComment);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "没有找到应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_banben:// 版本
                openActivity(BanbenjluActivity.class);
                break;
            default:
                break;
        }
    }
    // 打电话
    private void showPopWindow() {
        // The popup fills the screen with the phone layout and is built anew on each tap. Its two
        // buttons are wired after it is shown.
        View view = getActivity().getLayoutInflater().inflate(R.layout.phone, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A transparent background lets the layout's own appearance show through instead of a
        // default window frame.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Drops the popup from the title bar, so it covers the area below the header.
        popupWindow.showAsDropDown(ll_title);
        popupWindow.setFocusable(false);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_call = (TextView) view.findViewById(R.id.tv_call);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so the user still has to confirm it.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    // 分享
    private void showShare() {
        // The share SDK is initialised on every share tap, before the share dialog is built.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("随时随地, 查物流企业");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://directory.service.example/AppLoad.html");
        // text是分享文本
        oks.setText("全面掌握物流企业相关信息");
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://directory.service.example/Content/Home/logo.png");
        // url是分享链接
        oks.setUrl("http://directory.service.example/AppLoad.html");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://directory.service.example/AppLoad.html");
        // 启动分享GUI
        oks.show(getActivity());
    }
}
