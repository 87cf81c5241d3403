/*
 * Groups string constants in one interface that extends ISkinLabel, so any reference through
 * ILabel also reaches the inherited skin constants. Matching is by exact string value, so renaming
 * a constant is harmless but changing its text is not.
 */
package com.valtaro.shipper.common.event;

import com.valtaro.skin.comm.ISkinLabel;

public interface ILabel extends ISkinLabel {
    String DISPATCH_GO_HOME = "dispatch_go_home";
    String DISPATCH_GO_REGISTER = "dispatch_go_register";
    String DISPATCH_GO_CHANGE_PWD = "dispatch_go_change_pwd";
    String DISPATCH_GO_LOGIN = "dispatch_go_login";
    String DISPATCH_REFRESH = "dispatch_refresh";
    String BOOLEAN_SELECT = "boolean_select";
    String IS_SEARCH = "is_search";
    String QUERY_ITEM = "query_item";
    String QUERY_LIST = "query_list";
    String INSERT = "insert";
    String UPDATE = "update";
    String DELETE = "delete";
    String AUDIT = "audit";

    /**
     * These two values are camel-case or lower-case words rather than the snake_case used by the
     * other constants, so code that compares them must use exactly these spellings.
     */
    String LOGIN_NAME ="loginName";
    String USER_NAME ="username";


    String ITEM = "item";
    String GROUP = "group";

    String REGISTER_FIRST_IMG = "register_first_img";
    String REGISTER_SECOND_IMG = "register_second_img";

    String DISPATCH_APP_RESTART = "dispatch_app_restart";
    String DISPATCH_FILTER = "dispatch_filter";
    String DISPATCH_SELECT = "dispatch_select";
    String NEED_SCROLL = "need_scroll";

    String TYPE_MOBILE = "type_mobile";
    /**
     * Unlike its neighbours, this value is a short upper-case code and not the lower-case form of
     * the constant's name.
     */
    String GOOD_TYPE_ZH = "ZH";

}
