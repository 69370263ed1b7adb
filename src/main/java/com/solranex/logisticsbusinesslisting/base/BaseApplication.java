/*
 * Sets up process-wide state when the app starts and keeps the logged-in user in public static
 * fields that any class can read. onCreate builds the Dagger component, creates the shared
 * HttpUtils, opens the "UserInfo" preferences, restores a saved login through GetUserInfo, then
 * configures two image loaders. SetUserInfo writes a user both to those preferences and to the
 * statics, and logout clears only the login flag and identifier. Statics such as sp, editer, utils
 * and instance are null until onCreate has run. Activities passed to addActivity are tracked until
 * destroyed, so exit can finish the remaining ones before ending the process.
 */
package com.solranex.logisticsbusinesslisting.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.beans.GetSearchAreaInfoList;
import com.solranex.logisticsbusinesslisting.beans.UserInfo;
import com.solranex.logisticsbusinesslisting.component.ApplicationComponent;
import com.solranex.logisticsbusinesslisting.component.DaggerApplicationComponent;
import com.solranex.logisticsbusinesslisting.module.ApplicationModule;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {
    /**
     * Holds activities passed to addActivity; the lifecycle callback registered in onCreate
     * removes each one when it is destroyed.
     */
    private List<Activity> activityList=new LinkedList<>();
    public static String ZuiJinCity;
    public static boolean is_directory_member;
    public static String dt_register_time;
    public static String dt_update_time;
    public static String nvc_resource_platform;
    public static int i_node_type;
    public static int i_type;
    public static int i_ui_identifier;
    /**
     * Becomes true when GetUserInfo finds "islogin" saved or when SetUserInfo runs; logout sets it
     * back to false.
     */
    public static   boolean isLogin= false;
    public static String Loction_City="";
    public static String SelectCity="";
    public static boolean isLocal=true;
    public static int i_user_type;
    public static String nvc_code;
    public static String nvc_company;
    public static String nvc_head_image;
    public static String nvc_password_des;
    public static String nvc_password_md5;
    public static String nvc_phone;
    public static String nvc_real_name;
    public static String nvc_user_name;
    public static String Tele="";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * The "UserInfo" preferences file and its one shared editor, used by GetUserInfo, SetUserInfo
     * and logout under the same keys.
     */
    public static SharedPreferences sp;
    public static SharedPreferences.Editor editer;
    public static String selectCityName="";
    /**
     * Assigned in onCreate so code without a Context can reach the application object.
     */
    public static BaseApplication instance;
    public static String VersionName="";
    /**
     * Filled as a side effect of getVersionName rather than assigned directly.
     */
    public static int versionCode;

    public static String LocalProvince ;//定位省
    public static String LocalDistrict;//定位区
    public static HttpUtils utils;
    public static int LocalProvinceId;
    public static int   SelectProvinceId ;//选择的省id
    public static int   LocalCityId ;
    public static int SelectCityId ;
    public static  double lng;//经度
    public static double lat;//维度
    public static String Loction="全国";//定位的市，省
    public static String Select="全国";//选择定位的市，省
    private List<GetSearchAreaInfoList> searchresults=new ArrayList<GetSearchAreaInfoList>();
    public static BitmapUtils imageUtils;//图片

    /**图片属性设置*/
    public static BitmapDisplayConfig config;
    public static String mapKeyWord;
    /**
     * Built in onCreate; component() returns null if called before that.
     */
    public ApplicationComponent component;
    /**
     * dagger2组件
     *
     * @return
     */
    public ApplicationComponent component() {
        return component;
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate() {
        super.onCreate();
        // The component is built and injected first, so injected members are set before the later
        // setup steps.
        component =  DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        component.inject(this);
        utils=new HttpUtils();
        instance=this;
        // sp must be assigned here, before editer is taken from it and before GetUserInfo reads
        // from it.
        sp=getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        VersionName=getVersionName();
        sharedPreferences = getSharedPreferences("zuijincity", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editer = sp.edit();
        GetUserInfo();
        // xUtils loader: the static config holds its loading and load-failed placeholders, and
        // disk caching is switched on.
        imageUtils = new BitmapUtils(instance);
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(this.getResources().getDrawable(R.mipmap.loading));
        config.setLoadFailedDrawable(this.getResources().getDrawable(R.mipmap.touxiang));
        imageUtils.configDiskCacheEnabled(true);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.jiazaishibai)//默认图片
                .showImageOnFail(R.mipmap.jiazaishibai)//设置加载失败时候显示的图片
                .showImageOnLoading(R.mipmap.jiazaizhong)//设置正在加载时候显示的图片
                .cacheInMemory(true)//设置是否在内容中缓存
                .cacheOnDisc(true)//设置绑定在本地是否缓存
                .build();
        // This local config shadows the static field of the same name; it only configures
        // ImageLoader and leaves the BitmapUtils settings untouched.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // ImageLoader must be initialized once before any getInstance() caller uses it to display
        // images.
        ImageLoader.getInstance().init(config);
        Timber.plant(new Timber.DebugTree());//显示日志
        //页面销毁后从列表移除
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing destroyed activities keeps exit from finishing them again and stops the
                // list from holding on to them.
                activityList.remove(activity);
            }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        });
    }
    //全局获取用户获取用户信息
    public  void GetUserInfo(){

        // Fields are restored only while "islogin" is true; otherwise the statics keep their
        // defaults (null, 0 or false). A missing key yields "", 0 or false.
        if(sp.getBoolean("islogin", false)){
            isLogin=true;
            is_directory_member	=sp.getBoolean("is_directory_member", false);
            dt_register_time =sp.getString("dt_register_time", "");
            dt_update_time =sp.getString("dt_update_time","");
            i_node_type =sp.getInt("i_node_type", 0);
            i_ui_identifier =sp.getInt("i_ui_identifier",0);
            i_user_type =sp.getInt("i_user_type",0);
            nvc_code =sp.getString("nvc_code", "");
            nvc_company =sp.getString("nvc_company", "");
            // The key "nvc_last_visit_city" is stored into ZuiJinCity, matching how SetUserInfo
            // saves it.
            ZuiJinCity=sp.getString("nvc_last_visit_city", "");
            nvc_head_image =sp.getString("nvc_head_image","");
            nvc_password_des=sp.getString("nvc_password_des", "");
            nvc_password_md5=sp.getString("nvc_password_md5", "");
            nvc_phone=sp.getString("nvc_phone", "");
            nvc_real_name=sp.getString("nvc_real_name","");
            nvc_user_name=sp.getString("nvc_user_name", "");
            nvc_resource_platform=sp.getString("nvc_resource_platform", "");

        }
    }

    //保存用户信息
    public void SetUserInfo(UserInfo userInfo) {
        // Writes every field under the keys GetUserInfo reads, so a later start restores the same
        // user.
        editer.putBoolean("islogin", true);
        editer.putBoolean("is_directory_member",userInfo.is_directory_member());
        editer.putString("dt_register_time", userInfo.getDt_register_time());
        editer.putString("dt_update_time", userInfo.getDt_update_time());
        editer.putInt("i_node_type", userInfo.getI_node_type());
        editer.putInt("i_ui_identifier", userInfo.getI_ui_identifier());
        editer.putInt("i_user_type", userInfo.getI_user_type());
        editer.putString("nvc_code", userInfo.getNvc_code());
        editer.putString("nvc_company", userInfo.getNvc_company());
        editer.putString("nvc_head_image",userInfo.getNvc_head_image());
        editer.putString("nvc_password_des", userInfo.getNvc_password_des());
        editer.putString("nvc_password_md5", userInfo.getNvc_password_md5());
        editer.putString("nvc_phone", userInfo.getNvc_phone());
        editer.putString("nvc_real_name", userInfo.getNvc_real_name());
        editer.putString("nvc_user_name", userInfo.getNvc_user_name());
        editer.putString("nvc_last_visit_city",userInfo.getNvc_last_visit_city());
        editer.putString("nvc_resource_platform",userInfo.getNvc_resource_platform());
        // commit writes synchronously, so the data is saved before the statics below change.
        editer.commit();
        // Mirrors the saved values into the statics so this process sees the new user without
        // rereading the preferences.
        isLogin= true;
        is_directory_member	=userInfo.is_directory_member();
        dt_register_time =userInfo.getDt_register_time();
        dt_update_time =userInfo.getDt_update_time();
        i_node_type =userInfo.getI_node_type();
        i_ui_identifier =userInfo.getI_ui_identifier();
        i_user_type =userInfo.getI_user_type();
        nvc_code =userInfo.getNvc_code();
        nvc_company =userInfo.getNvc_company();
        nvc_head_image =userInfo.getNvc_head_image();

        nvc_password_des=userInfo.getNvc_password_des();
        nvc_password_md5=userInfo.getNvc_password_md5();
        nvc_phone=userInfo.getNvc_phone();
        nvc_real_name=userInfo.getNvc_real_name();
        nvc_user_name=userInfo.getNvc_user_name();
        nvc_resource_platform=userInfo.getNvc_resource_platform();
        ZuiJinCity=userInfo.getNvc_last_visit_city();
    }

    /**
     * Looks up this package through PackageManager, returns its versionName and stores its
     * versionCode in the static field.
     */
    public String getVersionName(){
        PackageManager packageManager=getPackageManager();
        PackageInfo packInfo=null;
        try {
            packInfo=packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String name=packInfo.versionName;
        versionCode=packInfo.versionCode;
        return name;
    }

    /**
     * Only the flag and the identifier are reset; the other saved fields stay in the preferences,
     * but GetUserInfo skips them while "islogin" is false.
     */
    public void logout(){
        isLogin= false;
        i_ui_identifier=0;
        editer.putBoolean("islogin", false);
        editer.putInt("i_ui_identifier", 0);
        editer.commit();
    }
    /**
     * Only activities added here are finished by exit; the list does not check for duplicates, so
     * an activity added twice is finished twice.
     */
    public void addActivity(Activity activity){
        activityList.add(activity);
    }
    public  void exit(){
        for (Activity activity : activityList) {
            activity.finish();
        }
        // Ends the process with status 0 after finishing the tracked activities, so code after a
        // call to exit does not run.
        System.exit(0);
    }

}
