package com.lanvinex.privacycall.ui.taskclean.boost.handler;

/**
 * Memory 관련 popup 두번째 타입의 viewhandler
 * 현재 따로 애니메이션 없음.
 *
 */
public class SecondBoostPopupViewHandler implements IAnimationHandler{

	@Override
	public void startAnimation() {
	}

	@Override
	public void detachedWindow() {
	}

}
