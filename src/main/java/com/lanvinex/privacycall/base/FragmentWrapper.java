package com.lanvinex.privacycall.base;

public interface FragmentWrapper {

    /**
     * BaseFragment calls this from onDestroy.
     */
    void clearMemory();

    /** BackkPress가 fragment에서 발생했을때 처리가 필요한지를 반환한다. */
    boolean onBackPressed();

    /** SearchView 이벤트를 발생 시켰을때 */
    void onSearch(String searchStr);

}
