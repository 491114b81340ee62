/*
 * Binds a RewardDetailProductFragment to its layout. The constructor assigns six required views to
 * the fragment's fields and sets a debounced click listener on the buy button that calls
 * clickBuyButton. That button is kept here so unbind can remove the listener. unbind clears the
 * fields and the listener, and it may run only once.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RewardDetailProductFragment_ViewBinding implements Unbinder {
    public RewardDetailProductFragment target;

    public View view2131296392;

    @UiThread
    public RewardDetailProductFragment_ViewBinding(final RewardDetailProductFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has the
        // wrong type, so the layout must contain all six views.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", SimpleDraweeView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
        target.tv_valid_term = Utils.findRequiredViewAsType(source, R.id.tv_valid_term, "field 'tv_valid_term'", TextView.class);
        target.tv_detail_explain = Utils.findRequiredViewAsType(source, R.id.tv_detail_explain, "field 'tv_detail_explain'", TextView.class);
        // The buy button has no field on the fragment; it is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.btn_buy, "method 'clickBuyButton'");
        view2131296392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBuyButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardDetailProductFragment target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.img_product = null;
        target.tv_price = null;
        target.tv_place = null;
        target.tv_valid_term = null;
        target.tv_detail_explain = null;

        view2131296392.setOnClickListener(null);
        view2131296392 = null;
    }
}
