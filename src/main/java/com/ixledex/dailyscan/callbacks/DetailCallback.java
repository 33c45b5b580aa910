/*
 * Click handlers that a detail layout calls, each given the view that was tapped.
 */
package com.ixledex.dailyscan.callbacks;

import android.view.View;

/**
 * The detail screen's controls, bound as the layout's "callback" variable.
 */
public interface DetailCallback {
    void back(View view);

    void saveToggle(View view);

    void webPage(View view);
}
