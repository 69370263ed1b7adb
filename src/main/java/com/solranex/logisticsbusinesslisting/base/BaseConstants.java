/*
 * Holds the backend endpoint addresses as constants, built on two bases. CommonUrl serves
 * service-method calls, whose names are appended directly. CommonUrlweb is built from IP and
 * serves web paths under App/, Home/, Ajax/ or Active/. Most values are finished URLs, but
 * CompanyHome ends in "i_ui_identifier=" and callers append the identifier. Implementing classes
 * can use every constant without qualification.
 */
package com.solranex.logisticsbusinesslisting.base;

import android.os.Environment;

public interface BaseConstants {
    /**
     * Host used only to build CommonUrlweb, so changing it moves every web-base endpoint at once.
     */
    String  IP="directory.logistics.example";
    /**
     * Ends with a slash, so CommonUrl+"Login" gives the base followed directly by Login.
     */
    String  CommonUrl="http://wcf.logistics.example/AppService.svc/";
    String  CommonUrlweb="http://"+IP+"/";
    //获取首页信息
    String GetApp_Index=CommonUrl+"GetApp_Index";
    //忘记密码
    String ForgetUserInfoPasswd=CommonUrl+"ForgetUserInfoPasswd";
    //保存修改的密码
    String SaveUserInfoPassword=CommonUrl+"SaveUserInfoPassword";
    //获取验证码
    String GetCode=CommonUrl+"GetCode";
    //保存绑定的手机号
    String SaveUserInfoPhone=CommonUrl+"SaveUserInfoPhone";
    //获得热门查询列表
    String GetMlHotSearchList=CommonUrl+"GetMlHotSearchList";
    //获取搜索地区信息
    String GetSearchAreaInfoList=CommonUrl+"GetSearchAreaInfoList";
    //获取城市
    String GetAreaInfoList=CommonUrl+"GetAreaInfoList";
    //搜索公司
    String GetUserInfoList=CommonUrl+"GetUserInfoList";
    //登录
    String Login=CommonUrl+"Login";
    //保存用户最近定位城市
    String SaveUserLastCity	=CommonUrl+"SaveUserLastCity";
    //修改用户信息
    String UpdateUser=CommonUrlweb+"App/UpdateUser";
    //上传图片
    String UpMedia=CommonUrlweb+"App/UpMedia";
    //保存用户信息
    String SaveUserInfo=CommonUrlweb+"App/Register";
    //获得搜索公司类别
    String GetMlClassificationsRecommendedList=CommonUrl+"GetMlClassificationsRecommendedList";
    //获取类别详细内容
    String GetMlClassificationsDetailList=CommonUrlweb+"Home/GetMlClassificationsDetailList";
    //获取地图信息
    String GetUserInfoMapList=CommonUrl+"GetUserInfoMapList";
    //获取公司主页信息
    String CompanyHome=CommonUrlweb+"home/Index?i_ui_identifier=";
    //保存用户收藏信息
    String SaveMlMyCollection=CommonUrlweb+"Ajax/SaveMlMyCollection";
    //删除用户收藏信息
    String DelMlMyCollection=CommonUrl+"DelMlMyCollection";
    /**
     * Same action as DelMlMyCollection, but sent to the web base under Ajax/ instead of the
     * service base.
     */
    String DelMlMyCollection1=CommonUrlweb+"Ajax/DelMlMyCollection";
    //获取用户收藏功的公司列表
    String GetMlMyCollectionList=CommonUrl+"GetMlMyCollectionList";
    /**
     * Service-method call on CommonUrl, placed among the collection endpoints.
     */
    String GetMlMyCollectionNumbert=CommonUrl+"GetMlMyCollectionNumbert";
    //获得更新信息
    String GetVersion=CommonUrlweb+"App/GetVersion";
    //判断公司是否被收藏
    String IsCollectioned=CommonUrlweb+"App/IsCollectioned";
    //查询开屏广告
    String GetOpenadvertisementList=CommonUrl+"GetOpenadvertisementList";
    //保存用户反馈
    String SaveUpText=CommonUrl+"SaveUpText";
    //获取反馈列表
    String GetFeedBackList=CommonUrl+"GetFeedBackList";
    //获取用户简介
    String GetCompanyabstract=CommonUrlweb+"App/GetCompanyabstract";
    //保存用户简介
    String SaveCompanyabstract=CommonUrlweb+"App/SaveCompanyabstract";
    //获得用户状态是否已认领
    String CheckClaimManagement_=CommonUrlweb+"Ajax/CheckClaimManagement_";
    //保存我的认领产品
    String SaveMlClaimManagement =CommonUrlweb+"Ajax/SaveMlClaimManagement";
    //获取版本信息
    String AppVersionHistory=CommonUrlweb+"home/AppVersionHistory";
    //获取系统消息
    String InformationList =CommonUrlweb+"App/InformationList";
    //获得最新活动页
    String ZuiXinHuodong =CommonUrlweb+"Home/Activity";
    //最新活动分享接口
    String ZuiXinHuodongShare =CommonUrlweb+"active/Activedownload";
    //获取图片地址
    String LOGO_URL = CommonUrlweb+"Content/Home/logo.png";
    //获得最新活动
    String Active=CommonUrlweb+"Active/Active";
    //保存联系人
    String SaveContact=CommonUrlweb+"App/SaveContact";
    //获取信息详情
    String InformationDetail=CommonUrlweb+"Home/InformationDetail";
    //设置首选联系人
    String SetFirstContact=CommonUrlweb+"App/SetFirstContact";
    //删除联系人
    String DeleteContact=CommonUrlweb+"App/DeleteContact";
    //联系人列表
    String GetContact=CommonUrlweb+"App/GetContact";
    //修改基本信息
    String UpdateBaseUser =CommonUrlweb+"App/UpdateBaseUser";
    //保存公司相册
    String AddCompanyAlbum = CommonUrlweb+"App/AddCompanyAlbum";
    //获得社交链接
    String GetUserExtendedByUser =CommonUrl+"GetUserExtendedByUser";
    //保存社交链接
    String UpdateUserInformation = CommonUrlweb+"App/UpdateUserInformation";
    //获取公司相册
    String CompanyAlbum = CommonUrlweb+"App/CompanyAlbum";
    //删除公司相册
    String DelCompanyAlbum = CommonUrlweb+"App/DelCompanyAlbum";
    //三方登录
    String ThirdPartyLogin = CommonUrl+"ThirdPartyLogin";
    //获取热门城市
    String GetHotCityList = CommonUrl+"GetHotCityList";
    /**
     * Page on the web base under Home/, built like the other web endpoints.
     */
    String MlExecutiveSharePage = CommonUrlweb+"Home/MlExecutiveSharePage";
    //获取收藏夹列表
    String GetCollectionGroupList = CommonUrl+"GetCollectionGroupList";
    //添加收藏夹
    String SaveCollectionGroup = CommonUrl+"SaveCollectionGroup";
    //删除收藏夹
    String DelCollectionGroup = CommonUrl+"DelCollectionGroup";
    /**
     * Static page at the root of the web base.
     */
    String ShareHtml=CommonUrlweb+"AppLoad.html";
    /**
     * Not a compile-time constant: it calls Environment when the interface is initialized, then
     * appends a fixed folder name.
     */
    String SAVE_APK_PATH = Environment.getExternalStorageDirectory()
            + "/WLMLDownloads";// 下载路径
}
