package com.lanvinex.privacycall.base.presenter;

/**
 * Holds the presenter's view and hands the presenter to it; detach() lets the view go, after
 * which getView() returns null.
 */
public abstract class AbstractPresenter<V extends BaseView> implements BasePresenter {

    private V view;

    @SuppressWarnings("unchecked")
    public AbstractPresenter(V view) {
        this.view = view;
        view.setPresenter(this);
    }

    public V getView() {
        return view;
    }

    @Override
    public void detach() {
        view = null;
    }
}
