/*
 * Connects the preview fragment's view fields and arrow click handler to views in the fragment's
 * root view, and undoes this on unbind. The constructor finds each required view by id and casts
 * it to the field's type. It also keeps the two arrow containers and gives each a debounced
 * listener that forwards to ONCLICK. unbind may run only once; it clears the fragment's fields and
 * detaches both listeners.
 */
package com.lanvinex.privacycall.ui.intrudergallery.detailpreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.ui.widget.ViewPager.SmartViewPager;

public class IntruderGalleryDetailPreviewFragment_ViewBinding implements Unbinder {
    public IntruderGalleryDetailPreviewFragment target;

    /**
     * These fields hold the two arrow containers so that unbind can remove their click listeners.
     */
    public View view2131296337;
    public View view2131296341;

    @UiThread
    public IntruderGalleryDetailPreviewFragment_ViewBinding(final IntruderGalleryDetailPreviewFragment target, View source) {
        this.target = target;

        View view;
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", SmartViewPager.class);
        target.arrowLeftBtn = Utils.findRequiredViewAsType(source, R.id.arrow_left_btn, "field 'arrowLeftBtn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.arrow_left, "field 'arrowLeft' and method 'ONCLICK'");
        target.arrowLeft = Utils.castView(view, R.id.arrow_left, "field 'arrowLeft'", RelativeLayout.class);
        view2131296337 = view;
        // The debouncing listener ignores repeat clicks that come in immediate succession. Both
        // containers forward to the same ONCLICK, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ONCLICK(p0);
            }
        });
        target.arrowRightBtn = Utils.findRequiredViewAsType(source, R.id.arrow_right_btn, "field 'arrowRightBtn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.arrow_right, "field 'arrowRight' and method 'ONCLICK'");
        target.arrowRight = Utils.castView(view, R.id.arrow_right, "field 'arrowRight'", RelativeLayout.class);
        view2131296341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ONCLICK(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntruderGalleryDetailPreviewFragment target = this.target;
        // A second unbind throws, because target is nulled here before anything else is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.arrowLeftBtn = null;
        target.arrowLeft = null;
        target.arrowRightBtn = null;
        target.arrowRight = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment, which the
        // views would otherwise keep alive.
        view2131296337.setOnClickListener(null);
        view2131296337 = null;
        view2131296341.setOnClickListener(null);
        view2131296341 = null;
    }
}
