package com.lanvinex.privacycall.base;

import com.lanvinex.privacycall.base.presenter.BasePresenter;
import com.lanvinex.privacycall.base.presenter.BaseView;

/**
 * A fragment that is the view of a presenter: the presenter hands itself in through
 * setPresenter when it is built.
 */
public abstract class BaseMvpFramgent<P extends BasePresenter> extends BaseFragment implements BaseView<P> {

    private P presenter;

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void clearMemory() {
    }
}
