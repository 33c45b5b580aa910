/*
 * An immutable title and value pair. Util.baseInfoItems creates one only when the value is not
 * empty.
 */
package com.ixledex.dailyscan.models;

/**
 * One row of the detail screen's base-info list, such as the brands or the quantity.
 */
public class BaseInfoItem {
    private final String title;
    private final String value;

    public BaseInfoItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
