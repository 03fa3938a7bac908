/*
 * Stand-in for the SweetSheet bottom-sheet library, which no registry here serves: only what
 * home calls. toggle() shows the delegate's view at the bottom of the given RelativeLayout, or
 * hides it when shown; no animation.
 */
package com.mingle.sweetpick;

import android.view.View;
import android.widget.RelativeLayout;

public class SweetSheet {

    private final RelativeLayout parent;
    private CustomDelegate delegate;

    public SweetSheet(RelativeLayout parent) {
        this.parent = parent;
    }

    public void setDelegate(CustomDelegate delegate) {
        this.delegate = delegate;
    }

    public void toggle() {
        View view = delegate.getCustomView();
        if (view.getParent() != null) {
            dismiss();
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(view, params);
    }

    public void dismiss() {
        parent.removeView(delegate.getCustomView());
    }
}
