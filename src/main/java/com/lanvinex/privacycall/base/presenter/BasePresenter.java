/*
 * Presenter contract with a start entry point and a detach hook.
 */
package com.lanvinex.privacycall.base.presenter;

public interface BasePresenter {

    void start();

    void detach();

}
