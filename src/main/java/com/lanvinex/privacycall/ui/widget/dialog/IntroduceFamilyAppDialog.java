/*
 * Shows a dialog with a transparent background that promotes another app. Its text is rendered
 * from an HTML string resource, a download button opens that app's store page, and the close
 * button stays hidden for one second after each show. show starts the delayed reveal in a new
 * CompositeSubscription and dismiss unsubscribes it, so closing before the second passes cancels
 * the pending reveal.
 */
package com.lanvinex.privacycall.ui.widget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvinex.privacycall.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class IntroduceFamilyAppDialog extends Dialog {
    @BindView(R.id.btn_close) public ImageView btn_close;
    @BindView(R.id.tv_comment) public TextView tv_comment;
    public Context context;
    /**
     * Holds the delayed reveal started by show so that dismiss can cancel it.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    public IntroduceFamilyAppDialog(Context context) {
        super(context, R.style.popup_dailog);
        this.context = context;
        // Replaces the window's background with a transparent drawable, so only what the layout
        // draws itself is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.view_introduce_game_booster);
        ButterKnife.bind(this);

        // Html.fromHtml turns the markup in the string resource into styled text, so its tags
        // render instead of appearing literally.
        tv_comment.setText(Html.fromHtml(context.getString(R.string.game_booster_comment)));

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void show() {
        super.show();

        // reveal the close button after a short delay
        btn_close.setVisibility(View.INVISIBLE);
        // A new CompositeSubscription is needed on each show, because one that dismiss has already
        // unsubscribed would immediately unsubscribe anything added to it.
        compositeSubscription = new CompositeSubscription();
        // Observable.empty emits no items and only completes. After the 1000 ms delay, only
        // onCompleted runs, and it is moved to the main thread because it changes a view.
        compositeSubscription.add(
                Observable.empty()
                        .delay(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                btn_close.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onNext(Object o) {}
                        })
        );

    }

    @OnClick(R.id.btn_close)
    public void onClickCloseBtn() {
        dismiss();
    }

    @OnClick(R.id.btn_download)
    public void onClickBtnDownload() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A market: URI needs an installed store app to handle it; if none does, the
        // ActivityNotFoundException is caught and the tap does nothing.
        intent.setData(Uri.parse("market://details?id=com.lanvinex.gamebooster"));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
