/*
 * Wires a RewardDetailGiftCardFragment to its inflated layout. The constructor looks up five views
 * from the source view and assigns them to the fragment's fields. It also attaches debounced click
 * listeners to the email row and the order button, which call clickLayerEmail and clickBuyButton.
 * Both clicked views are kept here so unbind can detach their listeners. unbind may run only once;
 * afterwards the fragment's bound fields are null.
 */
package com.lanvinex.privacycall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvinex.privacycall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RewardDetailGiftCardFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call finds null and throws.
     */
    public RewardDetailGiftCardFragment target;

    public View view2131296785;
    public View view2131296392;

    @UiThread
    public RewardDetailGiftCardFragment_ViewBinding(final RewardDetailGiftCardFragment target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.img_product = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'img_product'", SimpleDraweeView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        // One lookup serves both the layer_email field and its click listener, and the description
        // string names both uses for the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.layer_email, "field 'layer_email' and method 'clickLayerEmail'");
        target.layer_email = Utils.castView(view, R.id.layer_email, "field 'layer_email'", RelativeLayout.class);
        view2131296785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLayerEmail();
            }
        });
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        // btn_order has no field on the fragment; it is found only to attach clickBuyButton.
        view = Utils.findRequiredView(source, R.id.btn_order, "method 'clickBuyButton'");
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
        RewardDetailGiftCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.img_product = null;
        target.tv_price = null;
        target.layer_email = null;
        target.tv_email = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, each of which
        // refers to the fragment.
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296392.setOnClickListener(null);
        view2131296392 = null;
    }
}
