/*
 * Holds one shared RxBus, created when this class loads, and hands it out.
 */
package com.lanvinex.privacycall.utils.event;

public class RxBusProvider {

    public static final RxBus BUS = new RxBus();

    public static RxBus getInstance() {
        return BUS;
    }
}
