/*
 * View side of the contract, given its matching presenter type through setPresenter.
 */
package com.lanvinex.privacycall.base.presenter;

public interface BaseView<T extends BasePresenter> {

    void setPresenter(T presenter);
}
