/*
 * Tears down a view hierarchy by removing every child from each ViewGroup, depth first, so nested
 * groups are emptied before their parents. Both unbindReferences entry points act only on a
 * ViewGroup and do nothing for a plain view or null. Every method swallows exceptions, so a
 * failure partway through leaves the hierarchy partly cleared without telling the caller.
 */
package com.lanvinex.privacycall.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ViewUnbindHelper {

    public static void unbindReferences(View view) {
        try {
            if (view != null && view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup)view;
                unbindViewGroupReferences(vg);
            }
        } catch (Exception e) {
        }
    }

    public static void unbindReferences(Activity activity, int resource) {
        try {
            // Resolves the root by id in the activity's current layout; if the id is not found,
            // the result is null and nothing happens.
            View view = activity.findViewById(resource);
            if (view != null && view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup)view;
                unbindViewGroupReferences(vg);
            }
        } catch (Exception e) {
        }
    }

    public static void unbindViewGroupReferences(ViewGroup viewGroup) {
        try {
            final int numChildren = viewGroup.getChildCount();
            for (int i = 0; i < numChildren; ++i) {
                final View childView = viewGroup.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    // Recursing before removal means descendants are emptied while they are still
                    // reachable through this group.
                    unbindViewGroupReferences((ViewGroup) childView);
                }
            }
            if(viewGroup.getChildCount() > 0)
                viewGroup.removeAllViews();
        } catch (Exception e) {
        }
    }
}
