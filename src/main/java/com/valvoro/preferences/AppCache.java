/*
 * Keeps one process-wide in-memory cache in front of stored preferences: the server config, the
 * logged-in user's information and the offline packages that user has bought. User JSON from
 * SharedPreferenceUtil is parsed lazily into myInformation. updateUserInfo(String) replaces that
 * object and fills buyMap, which getPageType reads. clearLogin wipes the stored login, the
 * in-memory state and the local fish-point data. The isLocCn flag, set from outside, decides the
 * map service and the answer of isInChina.
 */
package com.valvoro.preferences;

import android.content.Context;

import com.valvoro.abp.tideweather.tidev2.util.FileUtil;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.event.FishPointChangeEvent;
import com.valvoro.module.bean.ConfigBean;
import com.valvoro.module.bean.other.BuyOffLinePackages;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.SystemTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AppCache  {

    private String tag = "AppCache";
    /**
     * Bought offline packages keyed by their hasc code; filled by updateUserInfo(String) and
     * emptied by clearLogin.
     */
    private Map<String,BuyOffLinePackages> buyMap = new HashMap<>();



    /**
     * Returns 1 if the region's package is bought, else 0; a code longer than two characters is
     * cut to its first dot-separated part, so "CN.GD" looks up "CN", while "CN" or "GD.X" without
     * enough length is looked up whole.
     */
    public int getPageType(String hasc) {
        String id;
        if (hasc.length() > 2){
            String[] split =  hasc.split("\\.");
            if (split.length > 1){//包含.的取第一段
                id = split[0];
            }else {
                id = hasc;
            }
        }else {
            id = hasc;
        }
        if (buyMap.containsKey(id)) {
            return 1;
        } else {
            return 0;
        }

    }
    private static AppCache instance;

    /**
     * Lazily created on first call with no locking.
     */
    public static AppCache getInstance() {
        if (instance == null) {
            instance = new AppCache();
        }
        return instance;
    }

    public Map<String, BuyOffLinePackages> getBuyMap() {
        return buyMap;
    }

    /**
     * Starts true, so until setLocCn(false) is called the map choice and isInChina act as if the
     * location is in China.
     */
    private boolean isLocCn = true;

    public void setLocCn(boolean istrue) {
        isLocCn = istrue;
    }

    /*获取地图*/
    // mapServer 0:百度地图   1：谷歌地图
    public int getMapServer(Context context) {
        // An explicit stored choice of 1 or 2 wins over the automatic choice below; any other
        // value falls through.
        int mapService = MyPreferences.getMapService();
        if (mapService == 1) {
            return 0;
        }
        if (mapService == 2) {
            return 1;
        }
        //不支持谷歌的就是百度
        if (SystemTool.supportGoogleServices(context) && !isLocCn) {
            return 1;
        } else {

            return 0;
        }

    }

    /*不支持谷歌服务或定位在国内*/
    public boolean isInChina(Context context) {
        // True when Google services are missing or the location flag is set, the same test that
        // picks the map service above.
        if (!SystemTool.supportGoogleServices(context) || isLocCn) {
            return true;
        } else {
            return false;
        }

    }

    /*服务器配置的config*/
    private ConfigBean configBean;

    /**
     * Each call re-reads and re-parses the stored JSON; if it is empty or fails to parse, the
     * config last held in memory is returned, which may be one set by updateServerConfig or null.
     */
    public ConfigBean getServerConfig() {
        //获取app的server服务端配置
        String str = SharedPreferenceUtil.getInstance().getServerConfig();
        Loger.i(tag, "---getServerConfig:" + str);
        if (!StringUtils.isStringNull(str)) {
            Type type = new TypeToken<ConfigBean>() {
            }.getType();
            ConfigBean config = (ConfigBean) JsonParserHelper.getInstance().gsonObj(str, type);
            if (config != null) {
                configBean = config;
                return configBean;
            }
        }
        return configBean;

    }

    /**
     * Replaces only the in-memory config and is not stored, so the next getServerConfig call
     * overwrites it whenever a stored config parses.
     */
    public void updateServerConfig(String str) {
        Type type = new TypeToken<ConfigBean>() {
        }.getType();
        configBean = (ConfigBean) JsonParserHelper.getInstance().gsonObj(str, type);
    }

    public boolean getIsAdMobGeng() {
        // Refreshes configBean from storage before the check, so a missing ShowThirdAd entry or a
        // value of 0 or below gives false.
        getServerConfig();
        if (configBean != null) {
            if (configBean.getShowThirdAd() != null) {
                if (configBean.getShowThirdAd().getValue() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /*登陆和账号用户信息的*/
    /*管理使用服务时间的一些操作。*/
    private MyInformation myInformation = null;

    public void updateUserInfo() {

        SyncUtil.getInstance().updateUserInfo();
    }

    //清除账号登录的信息
    public void clearLogin() {
        // Storage, token, in-memory user, message count, fish-point data, bought packages and the
        // download map are all reset, so no part of the old account is left for the next isLogin
        // or getPageType call.
        SharedPreferenceUtil.setMyInformation("");
        SharedPreferenceUtil.getInstance().setLoginToken("", -1);
        myInformation = null;
        SharedPreferenceUtil.getInstance().setMsgNumber(0);
        clearCache();
        buyMap.clear();

        //清除下载的离线包

        SyncUtil.getInstance().clearDownloadMap();//清除下载map
    }

    /*清钓点的一些信息*/
    private void clearCache() {
        //上次收藏钓点同步时间戳，这里设置为0
        MyPreferences.setFishPointLastSyncTime(0L);
        // Server-side fish-point rows are removed along with the sync time stamp reset above, so
        // local data and the time stamp agree.
        DBFishPointHelper.getInstance().deleteServerData();
        //删除天气缓存文件
        FileUtil.delWeatherFile();
        // Posted after the data is gone so listeners reload an already cleared state.
        FishPointChangeEvent event = new FishPointChangeEvent(10);
        EventBus.getDefault().post(event);
    }


    /** The older spelling of clearLogin, used by some screens. */
    public void cleraLogin() {
        clearLogin();
    }

    /** The older spelling of isLogin, used by some screens. */
    public boolean islogin() {
        return isLogin();
    }

    /** The older spelling of isLoginAccess, used by some screens. */
    public boolean isloginAccess() {
        return isLoginAccess();
    }

    //是否登陆,用三个地方判断登陆,sp(accessToken),sp(myInformation)字符串,赋值成员myInformation
    public boolean isLogin() {
        // Logged in only when three things hold together: a non-empty stored token, parsed user
        // information with data, and a user number above 0.
        String accessToken = SharedPreferenceUtil.getInstance().getAccessToken();

        Loger.i(tag, "isLogin--hasAccessToken:" + !StringUtils.isStringNull(accessToken));
        if (myInformation == null) {
            // Loads from storage only while nothing is cached; an empty stored string leaves it
            // null, so every later call tries again.
            myInformation = getMyInformation();
        }
        if (myInformation != null && myInformation.getData() != null && myInformation.getData().getUserno() > 0 && !StringUtils.isStringNull(accessToken)) {

            Loger.i(tag, "isLogin--登陆成功");
            return true;
        } else {
            return false;
        }

    }

    //是否登陆,只用sp(accessToken)判断
    public boolean isLoginAccess() {
        // Checks only the token, so it can be true when isLogin is false because the user
        // information is missing or has no user number.
        String accessToken = SharedPreferenceUtil.getInstance().getAccessToken();
        if (!StringUtils.isStringNull(accessToken)) {//如果不是空
            Loger.i(tag, "isLoginAccess--登陆成功");
            return true;
        } else {
            return false;
        }

    }

    //获取账号info中的Data
    public MyInformation.DataBean getMyInformationData() {
        MyInformation myInformation = getMyInformation();
        if (myInformation != null) {
            return myInformation.getData();
        } else {
            return null;
        }
    }

    public void setMyInformationDataRemind(Map<String, Integer> map) {
        MyInformation myInformation = getMyInformation();
        if (myInformation != null) {
            if (myInformation.getData() != null) {
                // Edits the cached object itself and then stores it, so memory and storage match
                // afterwards.
                myInformation.getData().setRemindSetting(map);
                setMyInformation(myInformation);
            }
        }
    }

    //获取账号id
    public long getUserno() {
        MyInformation myInformation = getMyInformation();
        if (myInformation != null && myInformation.getData() != null) {
            return myInformation.getData().getUserno();
        } else
            return 0;
    }
    public String getUserHasc() {
        MyInformation myInformation = getMyInformation();
        if (myInformation != null) {
            if (myInformation.getData() != null) {
                if (!StringUtils.isStringNull(myInformation.getData().getHasc())){
                    return myInformation.getData().getHasc();
                }
            }
        }
        // Falls back to "CN" when there is no user, no data or an empty hasc.
        return "CN";
    }

    //获取账号info
    public MyInformation getMyInformation() {
        Loger.i(tag, "getMyInformation");
        if (myInformation == null) {
            String str = SharedPreferenceUtil.getMyInformation();
            Loger.i(tag, "从字符串中拿str：" + str);
            if (StringUtils.isStringNull(str)) {
                return myInformation;
            }
            // Once parsed, the object stays cached; setMyInformation writes only to storage and
            // does not replace it.
            myInformation = new Gson().fromJson(str, MyInformation.class);
            Loger.i(tag, "从字符串中拿");
        }

        return myInformation;

    }

    public int getMaxSpotCount() {
        // Reads the field directly without loading from storage, so before anything has loaded it,
        // this returns 99.
        if (myInformation != null) {
            if (myInformation.getData() != null) {
                return myInformation.getData().getMaxSpotCount();
            } else {
                return 99;
            }
        } else {
            return 99;
        }
    }

    public boolean messageSwitch() {
        boolean isOpen = false;
        if (myInformation != null) {
            if (myInformation.getData() != null) {
                if (myInformation.getData().getRemindSetting() != null){
                    // Same map as checked above, because getMyInformationData returns the cached
                    // object whenever it is non-null.
                    Map<String, Integer> code = AppCache.getInstance().getMyInformationData().getRemindSetting();
                    if (code.containsKey("closed")){
                        // Open only when the "closed" key exists and maps to 0; a missing key or
                        // any other value leaves it closed.
                        if (code.get("closed")==0){//closed为0表示接收消息
                            isOpen = true;
                        }
                    }

                }
            }
        }
        return isOpen;
    }
    public Map<String, Integer> getRemindSetting() {
        if (myInformation != null) {
            if (myInformation.getData() != null) {
                if(myInformation.getData().getRemindSetting() != null){
                    return AppCache.getInstance().getMyInformationData().getRemindSetting();
                }
            }
        }
        return null;
    }

    //保存账号的一些信息
    public void setMyInformation(MyInformation myInformation) {
        String str = new Gson().toJson(myInformation, MyInformation.class);
        SharedPreferenceUtil.getInstance().setMyInformation(str);
    }
    //判断是否是vip
    public boolean isVip(){
        boolean isVip = false;
        if (isLogin()){
            // Safe to dereference here because isLogin already required non-null data; expiry is
            // compared in epoch milliseconds.
            long vipExpireTime = getMyInformationData().getVipExpireTime();
            if (System.currentTimeMillis()<vipExpireTime){
                isVip = true;
                return true;
            }
        }
        return isVip;
    }
    public boolean isSuperVip(){
        long vipExpireTime = 0;
        if (isLogin()){
            vipExpireTime = getMyInformationData().getVipExpireTime();
            int nowYear = Calendar.getInstance().get(Calendar.YEAR);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(vipExpireTime));
            int voppYear = cal.get(Calendar.YEAR);

            // Compares calendar years only: an expiry 20 or more years ahead counts, so a year
            // difference of 19 is false even if the time left is longer.
            if ((voppYear - nowYear)>= 20){
                return true;
            }

        }
        return false;
    }
    //修改用户信息
    public void updateUserInfo(String jsonStr) {
        MyInformation parsed = new Gson().fromJson(jsonStr, MyInformation.class);
        // A response that is unparseable or has no data leaves the cached user and buyMap
        // unchanged.
        if (parsed == null || parsed.getData() == null) {
            return;
        }
        myInformation = parsed;

        if (myInformation.getData().getOffLinePackagesBoughtList() != null) {
            List<BuyOffLinePackages> offLinePackagesBoughtList = myInformation.getData().getOffLinePackagesBoughtList();
            if (offLinePackagesBoughtList.size() > 0) {//有键值对

                for (int i = 0; i < offLinePackagesBoughtList.size(); i++) {
                    // Adds or overwrites by hasc without clearing first, so packages from earlier
                    // calls stay unless the new list is null or empty; with duplicate hasc codes
                    // the later entry wins.
                    buyMap.put(offLinePackagesBoughtList.get(i).getHasc(), offLinePackagesBoughtList.get(i));
                }
            } else {
                buyMap.clear();
            }
        } else {
            buyMap.clear();
        }
    }


}
