/*
 * Stand-in for the SweetSheet library's CustomDelegate (see SweetSheet): it holds the view
 * that the sheet shows. The animation type is accepted and not played.
 */
package com.mingle.sweetpick;

import android.view.View;

public class CustomDelegate {

    public enum AnimationType { DuangLayoutAnimation }

    private View customView;

    public CustomDelegate(boolean contentDragEnabled, AnimationType animationType) {
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    View getCustomView() {
        return customView;
    }
}
