/*
 * Inflates the confirm layout into a throwaway FrameLayout, reads one string and one colour, and
 * prints a three-line summary showing how those resources resolve under Robolectric; run supplies
 * the application context that resolve needs.
 */
package com.belrenor.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Example {
    static String resolve(Context context) {
        FrameLayout parent = new FrameLayout(context);
        // Passing a parent attaches the inflated root to it, so the layout's top view is child 0.
        LayoutInflater.from(context).inflate(R.layout.sdm_confirm, parent);
        return "string: " + context.getString(R.string.sdm_btn_cancel)
                + "\nlayout: " + parent.getChildAt(0).getClass().getSimpleName() + " in a parent"
                + "\ncolor: #" + Integer.toHexString(context.getColor(R.color.sdm_confirm_dialog_0244e5));
    }

    @Test
    public void run() {
        System.out.println(resolve(RuntimeEnvironment.getApplication()));
    }
}
