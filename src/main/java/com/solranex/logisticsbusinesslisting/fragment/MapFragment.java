/*
 * Shows a Baidu map of the device's surroundings and marks the logistics companies that a search
 * returns. The location listener takes one fix, writes it into shared BaseApplication fields and
 * starts the first search. Later searches come from the search icon or the keyboard action.
 * GetUserInfoMapList builds a JSON body from those shared fields, posts it, and on success redraws
 * one marker per company. Each marker carries a Bundle that the marker-click handler reads to fill
 * an info window, and tapping that window opens a company detail screen. The search text is
 * mirrored into BaseApplication.mapKeyWord, which the request and the nearby-list screen both
 * read.
 */
package com.solranex.logisticsbusinesslisting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.solranex.logisticsbusinesslisting.HomeActivity;
import com.solranex.logisticsbusinesslisting.IssueCompanyActivity;
import com.solranex.logisticsbusinesslisting.NearbyCompanyListActivity;
import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.base.BaseFragment;
import com.solranex.logisticsbusinesslisting.beans.MapData;
import com.solranex.logisticsbusinesslisting.beans.MapList;
import com.solranex.logisticsbusinesslisting.util.Timber;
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
 * TODO：地图界面
 */
public class MapFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back
     * into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private ImageView imgSearch;
    private ImageView imgMyLocation;
    private ImageView imgToLists;
    private LocationClient mLocClient;
    /**
     * Created together with the fragment, so this one listener instance is the one registered with
     * the location client in onCreateView.
     */
    private MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Holds the result of the latest successful search and is replaced on each one; it becomes an
     * empty list when the reply has no result list.
     */
    private List<MapData> mapDatas;


    /**
     * Set only by the location listener, so it stays null until the first fix arrives; the
     * my-location button recentres on it.
     */
    private LatLng myLatLng;

    private EditText tv_sousuo;

    public MapFragment() {
    }


    /**
     * 使用此工厂方法创建新的实例
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MapFragment.
     */
    public static MapFragment newInstance(String param1, String param2) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Passing values through setArguments keeps them available when the system recreates the
        // fragment through the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the plain constructor was used directly, and both fields then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        imgSearch = (ImageView) view.findViewById(R.id.imgSearch);
        imgMyLocation = (ImageView) view.findViewById(R.id.imgMyLocation);
        imgToLists = (ImageView) view.findViewById(R.id.imgToLists);
        mapView = (MapView) view.findViewById(R.id.mapView);///百度地图界面
        tv_sousuo = (EditText) view.findViewById(R.id.tv_sousuo);
        mapView.showZoomControls(false);///隐藏放大缩小按钮
        // 地图初始化,获取BaiduMap
        mBaiduMap = mapView.getMap();
        // The zoom is set before any fix arrives, so the later recentring keeps level 15 and only
        // moves the centre.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);// 初始地图等级
        mBaiduMap.setMapStatus(msu);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(BaseApplication.instance);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Asks for latitude and longitude in the map SDK's own coordinate type, so fixes go onto
        // the map without conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 0 requests a single fix rather than periodic updates; the listener also
        // stops the client once it has handled that fix.
        option.setScanSpan(0);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();

        // Any editor action runs a search, whatever its action id or key event; returning false
        // leaves the system's default handling of the action in place.
        tv_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                GetUserInfoMapList();
                return false;
            }
        });

        imgMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the camera back to the stored fix; it starts no new location request
                // and no new search.
                MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(myLatLng);
                mBaiduMap.animateMapStatus(u2);
            }
        });
        imgToLists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed keyword is stored before the list screen opens, so that screen can
                // search with the same text the map used.
                BaseApplication.mapKeyWord = tv_sousuo.getText().toString().trim();
                openActivity(NearbyCompanyListActivity.class);
            }
        });
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetUserInfoMapList();
            }
        });

        tv_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies every edit, untrimmed, into the shared keyword, so a search started from
                // any path sends the current text.
                BaseApplication.mapKeyWord = String.valueOf(s);
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                return false;
            }

            @Override
            public void onMapClick(LatLng arg0) {
                // A tap on empty map closes the open info window. POI taps return false and are
                // left to the map's default handling.
                mBaiduMap.hideInfoWindow();
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // A fresh popup layout is inflated on every tap and filled from the marker's
                // Bundle. The keys read here must match the ones put in the success callback.
                View infoView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_map_show_view, null);  //自定义布局
                TextView name = (TextView) infoView.findViewById(R.id.name);
                TextView address = (TextView) infoView.findViewById(R.id.address);
                name.setText(marker.getExtraInfo().getString("Company"));
                address.setText(marker.getExtraInfo().getString("Address"));
                // The layout is rendered to a bitmap and anchored at the marker's position,
                // shifted 40 pixels up so it sits above the icon.
                mBaiduMap.showInfoWindow(new InfoWindow(BitmapDescriptorFactory.fromView(infoView), marker.getPosition(), -40, new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                        Bundle bundle = new Bundle();
                        // Forwards the company's identifier, name and membership number from the
                        // same marker Bundle to the detail screen.
                        bundle.putInt("id", marker.getExtraInfo().getInt("id"));
                        bundle.putString("title", marker.getExtraInfo().getString("Company"));
                        bundle.putString("isHuiyuan", marker.getExtraInfo().getString("isHuiyuan"));
                        Timber.d("isHuiyuan:"+marker.getExtraInfo().getInt("id"));
                        openActivity(IssueCompanyActivity.class, bundle);
                    }
                }));
                // Returning true marks the marker click as handled.
                return true;
            }
        });


        return view;
    }

    /**
     * Reads its inputs from shared BaseApplication state rather than parameters, so lat, lng and
     * mapKeyWord should be set before it runs. The location listener sets all three before its own
     * call. The request always asks for page 1.
     */
    private void GetUserInfoMapList() {
        RequestParams params = new RequestParams();
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // The device identifier is sent as the serial number whether or not a user is logged
            // in.
            String szImei = TelephonyMgr.getDeviceId();
            params.setHeader("Accept", "application/json");
            params.setHeader("Content-type", "application/json");
            MapList m = new MapList();
            m.setI_map(1);
            m.setKeyword(BaseApplication.mapKeyWord);
            // The body uses x for longitude and y for latitude, the same mapping used when the
            // reply's coordinates are turned into marker points.
            m.setNvc_map_x(BaseApplication.lng);
            m.setNvc_map_y(BaseApplication.lat);
            m.setNvc_resource_platform(BaseApplication.Tele);
            m.setNvc_resource_platform(BaseApplication.Tele);
            m.setI_node_type(BaseApplication.i_type);
            m.set_CurrentPage(1);
            // A logged-in user sends the stored user identifier; otherwise the identifier is 0.
            if (BaseApplication.isLogin) {
                m.setI_ui_identifier(BaseApplication.i_ui_identifier);
                m.setNvc_serial_number(szImei);
            } else {
                m.setI_ui_identifier(0);
                m.setNvc_serial_number(szImei);
            }
            String ss = JSON.toJSONString(m);
            Log.d("zq地图", ss);
            StringEntity entity = new StringEntity(ss, "utf-8");
            params.setBodyEntity(entity);
            Timber.d(ss);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The send is asynchronous and the callbacks run later. On failure the error is only
        // logged, and any markers from an earlier search stay on the map.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.service.example/AppService.svc/GetUserInfoMapList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Timber.d("zq地图" + arg1);
                Timber.d("zq地图" + arg0.toString());
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Timber.d("zq地图" + responseInfo.result);
                if (responseInfo.result != null) {
                    // The reply is an envelope holding a success flag, an error message and the
                    // result list as nested JSON text; the envelope is parsed again for each
                    // field.
                    String ErrorMesg = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    String ReslutList = JSON.parseObject(responseInfo.result).getString("ReslutList");
                    int IsSuccess = JSON.parseObject(responseInfo.result).getIntValue("IsSuccess");
                    // Only IsSuccess equal to 1 touches the map. Any other value keeps the
                    // previous markers.
                    if (IsSuccess == 1) {
                        mBaiduMap.clear();
                        // A missing result list becomes an empty list. The marker loop is then
                        // skipped and the code falls through to the empty-result branch.
                        mapDatas = ReslutList == null ? new ArrayList<MapData>() : parseData(ReslutList);
                        Timber.d(mapDatas.size() + "");
                        if(mapDatas.size() >0){
                            mBaiduMap.clear();
                            for (int i = 0; i < mapDatas.size(); i++) {
                                // Entries with an empty first-level business type get no marker at
                                // all.
                                if (!TextUtils.isEmpty(mapDatas.get(i).getNvc_business_type_first_level())) {
                                    // LatLng takes latitude first, so y is passed before x.
                                    LatLng point = new LatLng(mapDatas.get(i).getNvc_map_y(), mapDatas.get(i).getNvc_map_x());
                                    // Each of the six known first-level type names selects its own
                                    // icon resource. A name outside those six leaves the icon
                                    // null.
                                    BitmapDescriptor bitmap = null;
                                    if (mapDatas.get(i).getNvc_business_type_first_level().equals("运输企业")) {
                                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.yun);
                                    } else if (mapDatas.get(i).getNvc_business_type_first_level().equals("仓配企业")) {
                                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.cangku);
                                    } else if (mapDatas.get(i).getNvc_business_type_first_level().equals("综合物流")) {
                                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.zong);
                                    } else if (mapDatas.get(i).getNvc_business_type_first_level().equals("配套企业")) {
                                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.pei);
                                    } else if (mapDatas.get(i).getNvc_business_type_first_level().equals("货主企业")) {
                                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.huo);
                                    } else if (mapDatas.get(i).getNvc_business_type_first_level().equals("服务机构")) {
                                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.fu);
                                    }
                                    // The Bundle keys put here (id, Company, Address, isHuiyuan)
                                    // are the ones the marker-click handler and the info-window
                                    // click read back.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", mapDatas.get(i).getI_ui_identifier());
                                    bundle.putString("Company", mapDatas.get(i).getNvc_company());
                                    bundle.putString("Address", mapDatas.get(i).getNvc_detailed_address());
                                    bundle.putString("isHuiyuan", mapDatas.get(i).getNvc_membership_number());

                                    OverlayOptions option = new MarkerOptions()
                                            .position(point)
                                            .icon(bitmap)
                                            .extraInfo(bundle);
                                    mBaiduMap.addOverlay(option);
                                }

                            }
                        }else{
                            // The empty-result toast is shown only while HomeActivity.myPosition
                            // is 1. A search that finishes while another position is set stays
                            // silent.
                            if(HomeActivity.myPosition ==1){
                                Toast.makeText(BaseApplication.instance, "附近没有资源！", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                }
            }
        });
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores the callback if it has no location or if the view has not been created.
            if (location == null || mapView == null)
                return;
            // Accuracy comes from the fix's radius, while the direction is a fixed 100 rather than
            // a measured heading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            myLatLng = new LatLng(location.getLatitude(),location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLatLng);
            mBaiduMap.animateMapStatus(u);
            // Stores the fix where GetUserInfoMapList reads it, and refreshes the keyword from the
            // text box, so the first search runs with both current.
            BaseApplication.lat = location.getLatitude();
            BaseApplication.lng = location.getLongitude();
            BaseApplication.mapKeyWord = tv_sousuo.getText().toString().trim();
            GetUserInfoMapList();//请求后台数据
            // Stopping here makes the search run only for the first fix; the map does not follow
            // later movement.
            mLocClient.stop();//关闭定位
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

    }


    /**
     *  当前页重新回到前台显示的时候
     */
    @Override
    public void onResume() {
        super.onResume();
        // The MapView has to receive the fragment's resume, pause and destroy events to manage its
        // own rendering.
        mapView.onResume();
    }

    /**
     * 暂停地图
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     *  释放地图资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the client again here covers the case where no fix ever arrived to stop it.
        mapView.onDestroy();
        mLocClient.stop();
    }

    /**
     * TODO：列表数据解析
     */
    public static List<MapData> parseData(String response) {
        // Parses the text as a JSON array, then re-serializes it and maps each element to MapData
        // by its field names. The result field must therefore hold a JSON array.
        JSONArray jsonArray = JSONArray.parseArray(response);
        List<MapData> dataList = JSON.parseArray(jsonArray.toJSONString(), MapData.class);
        return dataList;
    }
}
