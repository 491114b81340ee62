package com.lanvinex.privacycall.ui.adapter;

/**
 * The reject-message list of the call screen: the rows, listener and getMessage of
 * SetRejectAdapter, shown without delete mode.
 */
public class RejectAdapter extends SetRejectAdapter {
}
