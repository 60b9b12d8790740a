/*
 * Resolves which display language the app uses and turns it into locales, web parameters and a
 * calendar check. getConfigLanguage is the hub: it returns the language code stored in
 * MyPreferences, or derives one from the system configuration locale when none is stored. The is*
 * checks, getLocaleConfigLanguage and both web methods build on it. setConfigLanguage stores a new
 * code, pushes the matching locale into the resources configuration and can relaunch the app. The
 * singleton captures Global.CONTEXT on the first getInstance call, and getConfigLanguage and
 * getCounty read that static context.
 */
package com.valvoro.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.valvoro.abp.setting.util.LanguageSetUtil;
import com.valvoro.preferences.MyPreferences;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Set only inside getInstance, so it holds whatever Global.CONTEXT was at the first call and
     * is not refreshed afterwards.
     */
    static  Context context;
    static LanguageUtil instance;

    /**
     * Codes stored in preferences and returned by getConfigLanguage; ZH is only compared against a
     * locale's language and is never returned itself.
     */
    public interface Language{
        String ZH_HANS="zh_Hans";
        String ZH_HANT="zh_Hant";
        String ZH="zh";
        String EN="en";
        String JA="ja";
    }

    public static LanguageUtil getInstance() {
        if(instance==null){
            context= Global.CONTEXT;
            instance=new LanguageUtil();
        }
        return instance;
    }


    public boolean isJaSetting(){
        String language=getConfigLanguage();
        if(language!=null&&language.equals(Language.JA)){
            return true;
        }
        return false;
    }

    public boolean isEnSetting(){
        String language=getConfigLanguage();
        if(language!=null&&language.equals(Language.EN)){
            return true;
        }
        return false;
    }


    /**
     * True for either the Simplified or the Traditional Chinese code.
     */
    public boolean isChina(){
        String language=getConfigLanguage();
        if(language!=null&&(language.equals(Language.ZH_HANT)||language.equals(Language.ZH_HANS))){
            return true;
        }
        return false;
    }

    public boolean isZhHans(){
        String language=getConfigLanguage();
        if(language!=null&&language.equals(Language.ZH_HANS)){
            return true;
        }
        return false;
    }


    /**
     * Calling equals on the constant makes a null language give false without a separate null
     * check.
     */
    public boolean isZhHanT(){
        return Language.ZH_HANT.equals(getConfigLanguage());
    }

    /**
     * Reads the country of the current configuration locale, not the stored app language; for
     * example Locale.TAIWAN gives "TW".
     */
    public String getCounty(){
        Configuration config = context.getResources().getConfiguration();
        return config.locale.getCountry();
    }
    /**
     * 获取当前应用语言，未设置时按系统语言判断
     */
    public String getConfigLanguage(){
        // A stored choice always wins; the system locale is consulted only when
        // StringUtils.isStringNull reports the preference as unset.
        String language = MyPreferences.getLanguageApp();
        if(!StringUtils.isStringNull(language)){
            return language;
        }else{
            Configuration config = context.getResources().getConfiguration();
            Loger.i("getConfigLanguage","config.locale:");
            // Example: system locale zh_CN gives zh_Hans, while zh_TW, zh_HK or a bare zh with an
            // empty country all give zh_Hant.
            if(config.locale.getLanguage().equals(Language.ZH)){
                if(config.locale.getCountry().equals("CN")){
                    return Language.ZH_HANS;
                }else{
                    return Language.ZH_HANT;
                }
            }else if(config.locale.getLanguage().equals(Language.JA)){
               return Language.JA;
            }else{
                // Any other language is returned as is only if LanguageSetUtil accepts it;
                // otherwise the result falls back to en.
                if(LanguageSetUtil.isLanguage(config.locale.getLanguage())){
                    return config.locale.getLanguage();
                }else {
                    return Language.EN;
                }
            }
        }
    }

    public Locale getLocaleConfigLanguage(){
        String language = getConfigLanguage();
        Resources resources = context.getResources();
        switch (language){
            case Language.ZH_HANT:
                return Locale.TAIWAN;
            case Language.ZH_HANS:
                return Locale.CHINA;
            case Language.JA:
                return Locale.JAPANESE;
            case Language.EN:
                return Locale.ENGLISH;
            // Reached by extra codes accepted through LanguageSetUtil, whose locale
            // setConfigLanguage built as new Locale(code).
            default:
                return   resources.getConfiguration().locale;
        }
    }


    /**
     * The web view uses its own spellings: zh_Hans becomes "cn" and zh_Hant becomes lower-case
     * "zh_hant". Every code except ja, including extra accepted languages, maps to "en".
     */
    public String getWebViewLanguage(){
        String language=getConfigLanguage();
        String languageType;
        switch (language){
            case Language.ZH_HANT:
                languageType="zh_hant";
                break;
            case Language.ZH_HANS:
                languageType="cn";
                break;
            case Language.JA:
                languageType="ja";
                break;
            default:
                languageType="en";
                break;
        }
        return languageType;
    }
    /**
     * 切换应用语言
     */
    public void setConfigLanguage(Context context,String language,boolean reStart) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        switch (language){
            case Language.ZH_HANT:
                config.locale = Locale.TAIWAN;
                break;
            case Language.ZH_HANS:
                config.locale = Locale.CHINA;
                break;
            case Language.JA:
                config.locale = Locale.JAPANESE;
                break;
            case Language.EN:
                config.locale = Locale.ENGLISH;
                break;
            default:
                // An unlisted code becomes a locale with language only, for example "de" gives new
                // Locale("de").
                config.locale = new Locale(language);
                break;
        }
        // The code is saved before the configuration is updated, so any later getConfigLanguage
        // call returns it from preferences.
        MyPreferences.setLanguageApp(language);
        resources.updateConfiguration(config, null);
        if(reStart){
            // Broadcasts "exit_app" to whatever listens for it, then starts the package's launch
            // activity with FLAG_ACTIVITY_CLEAR_TOP.
            context.sendBroadcast(new Intent("exit_app"));
            // 重启应用
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

    }

    /**
     * 获取H5链接尾参数
     */
    public String getWebLanguage() {
        // Builds a query suffix; for example zh_Hant gives "?lang=zh_Hant". Unlike
        // getWebViewLanguage, it keeps the stored spelling for both Chinese codes.
        LanguageUtil languageUtil = LanguageUtil.getInstance();
        String language = languageUtil.getConfigLanguage();
        String languageParam;
        languageParam = "?lang=";
        if(language.equals(Language.ZH_HANS)){
            languageParam += Language.ZH_HANS;
        }else if(language.equals(Language.ZH_HANT)){
            languageParam += Language.ZH_HANT;
        }else if(language.equals(Language.JA)) {
            languageParam += Language.JA;
        }else {
            languageParam += Language.EN;
        }
        return languageParam;
    }

    /**判断农历日历*/
    public boolean isChineseCalendar() {
        // Reads the JVM default locale rather than the stored app language, so the app setting
        // does not affect the result.
        String lang = Locale.getDefault().getLanguage();
        if (lang.endsWith(Language.ZH) || lang.endsWith(Language.JA)) {
            return true;
        } else {
            return false;
        }
    }



}
