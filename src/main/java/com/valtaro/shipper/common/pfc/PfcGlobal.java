/*
 * Keeps session and app-wide flags in preferences through the inherited spf() and editor()
 * accessors. Each write is committed synchronously. The login entity is stored as text under one
 * key and parsed into a cached LoginEntity on first read. Writing that text clears the cache, so
 * the next read parses again. The guide flags default to false, and isLeading compares a stored
 * version code with the running one.
 */
package com.valtaro.shipper.common.pfc;

import com.oxandon.mvp.env.FoundEnvironment;
import com.valtaro.foundation.comm.FoundPreferences;
import com.valtaro.shipper.member.model.LoginEntity;

public class PfcGlobal extends FoundPreferences {


    /**
     * Holds the cached result of parsing the login text. Null means the text has not been parsed
     * yet or the cache was cleared by loginText(String).
     */
    private LoginEntity loginEntity;
    private static final String KEY_SESSION_TOKEN = "key_session_token";
    private static final String KEY_LOGIN_OBJECT = "key_login_object";
    private static final String KEY_RESTART_FLAG = "key_restart_flag";
    private static final String KEY_LOGIN_NAME ="key_login_name";
    private static final String KEY_ACCOUNT_MOBILE ="key_account_mobile";

    private static final String KEY_LEADING ="key_leading";

    private static final String KEY_GUIDE_ACCOUNT ="key_guide_account";
    private static final String KEY_GUIDE_CARRIER ="key_guide_carrier";

    private static final String KEY_GUIDE_PUBLISH_GOODS ="key_guide_publish_goods";
    private static final String KEY_GUIDE_DISPATCH ="key_guide_dispatch";
    private static final String KEY_GUIDE_FILTRATE ="key_guide_filtrate";



    public PfcGlobal() {

    }

    /**
     * Returns a clone every time, so callers cannot change the cached entity. If parsing yields
     * null, the method returns a new empty LoginEntity and leaves the cache null, so the next call
     * parses the stored text again.
     */
    public LoginEntity getLoginEntity() {
        if (loginEntity != null) {
            return (LoginEntity) loginEntity.clone();
        }

        String loginObjectText = loginText();

        loginEntity = iParcelFormat.object(loginObjectText, LoginEntity.class).supply();
        if (loginEntity == null) {
            return new LoginEntity();
        } else {
            return (LoginEntity) loginEntity.clone();
        }
    }

    public void sessionToken(String token) {
        editor().putString(KEY_SESSION_TOKEN, token).commit();
    }

    public String sessionToken() {
        return spf().getString(KEY_SESSION_TOKEN, "");
    }

    public void loginText(String text) {
        // Clears the cache before writing, so getLoginEntity cannot return an entity parsed from
        // the old text.
        loginEntity = null;
        editor().putString(KEY_LOGIN_OBJECT, text).commit();
    }

    public String loginText() {
        return spf().getString(KEY_LOGIN_OBJECT, "");
    }

    public void loginName(String name) {
        editor().putString(KEY_LOGIN_NAME,name).commit();
    }
    public String loginName() {
        return spf().getString(KEY_LOGIN_NAME, "");
    }
    public String loginMobile(){
        return spf().getString(KEY_ACCOUNT_MOBILE,"");
    }

    public void loginMobile(String mobile){
        editor().putString(KEY_ACCOUNT_MOBILE,mobile).commit();
    }
    public boolean restart() {
        return spf().getBoolean(KEY_RESTART_FLAG, false);
    }

    public void restart(boolean flag) {
        editor().putBoolean(KEY_RESTART_FLAG, flag).commit();
    }


    /**
     * Stores the restart flag, then blanks the login text and the session token. Blanking the
     * login text also clears the cached entity.
     */
    public void logout(boolean restart) {
        restart(restart);
        loginText("");
        sessionToken("");
    }

    public boolean guideAccount(){
        return spf().getBoolean(KEY_GUIDE_ACCOUNT,false);
    }

    public void guideAccount(boolean guide){
        editor().putBoolean(KEY_GUIDE_ACCOUNT,guide).commit();
    }


    public boolean guideCarrier(){
        return spf().getBoolean(KEY_GUIDE_CARRIER,false);
    }

    public void guideCarrier(boolean guide){
        editor().putBoolean(KEY_GUIDE_CARRIER,guide).commit();
    }

    public boolean guidePublishGoods(){
        return spf().getBoolean(KEY_GUIDE_PUBLISH_GOODS,false);
    }

    public void guidePublishGoods(boolean guide){
        editor().putBoolean(KEY_GUIDE_PUBLISH_GOODS,guide).commit();
    }

    public boolean guideDispatch(){
        return spf().getBoolean(KEY_GUIDE_DISPATCH,false);
    }

    public void guideDispatch(boolean guide){
        editor().putBoolean(KEY_GUIDE_DISPATCH,guide).commit();
    }

    public boolean guideFiltrate (){
        return spf().getBoolean(KEY_GUIDE_FILTRATE,false);
    }

    public void guideFiltrate(boolean guide){
        editor().putBoolean(KEY_GUIDE_FILTRATE,guide).commit();
    }

    /**
     * Returns true until setLeading stores the current version code. The default of -1 is below
     * any version code of 0 or more. Example: with 5 stored and 6 running, 5 < 6 gives true; after
     * setLeading stores 6, it gives false until a higher version code runs.
     */
    public boolean isLeading(){
        return spf().getInt(KEY_LEADING,-1)<FoundEnvironment.versionCode();
    }

    public void setLeading(){
        editor().putInt(KEY_LEADING,FoundEnvironment.versionCode()).commit();
    }
}
