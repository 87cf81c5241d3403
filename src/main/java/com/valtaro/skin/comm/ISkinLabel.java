/*
 * Constant string keys available to any type that implements this interface; each key's value is
 * its own name in lower case.
 */
package com.valtaro.skin.comm;

public interface ISkinLabel {

    /**
     * Keys in this first group name generic value slots, such as a class, string, int, boolean,
     * list, parcelables or ids.
     */
    String TYPE_REQUEST_CLAZZ = "type_request_clazz";
    String TYPE_STRING_FLAG   = "type_string_flag";
    String TYPE_INT_FLAG      = "type_int_flag";
    String TYPE_BOOLEAN_FLAG  = "type_boolean_flag";
    String TYPE_DISPATCH      = "type_dispatch";
    String OBJ_PARCELABLE1    = "obj_parcelable1";
    String OBJ_PARCELABLE2    = "obj_parcelable2";
    String OBJ_PARCELABLE3    = "obj_parcelable3";
    String TYPE_ARRAY_LIST    = "type_array_list";
    String TYPE_CLAZZ         = "type_clazz";
    String INT_PUBLISH_ID     = "int_publish_id";
    String INT_DELIVER_ID     = "int_deliver_id";


    /**
     * Keys in this group name particular features rather than value types.
     */
    String TYPE_DATE_SELECT     = "type_date_select";
    String TYPE_DRIVER_SELECT   = "type_driver_select";
    String TYPE_IMAGE_PATH      = "type_image_path";
    String TYPE_PUSH_FLAG       = "type_push_flag";
    String TYPE_MV_DRAWER_OPEN  = "type_mv_drawer_open";
    String TYPE_MV_DRAWER_REFRESH_MENU = "type_mv_drawer_refresh_menu";
}
