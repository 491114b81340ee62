package com.lanvinex.privacycall.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvinex.privacycall.R;

/**
 * findRequiredView throws when a view id is absent from the layout. Each click is wrapped in a
 * debouncing listener.
 */
public class HelpTaskKillerActivity$$ViewBinder<T extends HelpTaskKillerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_ico, "field 'iv_ico'");
        target.iv_ico = finder.castView(view, R.id.iv_ico, "field 'iv_ico'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
        target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
        view = finder.findRequiredView(source, R.id.txt_comment, "field 'txt_comment'");
        target.txt_comment = finder.castView(view, R.id.txt_comment, "field 'txt_comment'");
        view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickClose'");
        target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
        // The view is kept here so unbind can clear its listener after the target's fields are
        // nulled.
        unbinder.btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_detail, "field 'btn_detail' and method 'onClickDetail'");
        target.btn_detail = finder.castView(view, R.id.btn_detail, "field 'btn_detail'");
        unbinder.btnDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetail(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends HelpTaskKillerActivity> implements Unbinder {
        private T target;

        View btnCloseView;

        View btnDetailView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because target is nulled after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.iv_ico = null;
            target.txt_title = null;
            target.txt_comment = null;
            // Removing the listeners drops their reference to the activity held by the views.
            btnCloseView.setOnClickListener(null);
            target.btn_close = null;
            btnDetailView.setOnClickListener(null);
            target.btn_detail = null;
        }
    }
}
