/*
 * Holds one selectable filter option. key, value and mtjId are fixed at construction; only the
 * selected flag changes afterwards, and it starts as false.
 */
package com.valtaro.skin.entity;

/**
 * 可选中的键值(过滤条件): key 为提交的值, value 为显示的文字, mtjId 为统计事件 id
 */
public class KeyValueSelectEntity {
    private String key;
    private String value;
    private String mtjId;
    private boolean selected;

    /**
     * None of the arguments are checked, so any of them may be null.
     */
    public KeyValueSelectEntity(String key, String value, String mtjId) {
        this.key = key;
        this.value = value;
        this.mtjId = mtjId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getMtjId() {
        return mtjId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
