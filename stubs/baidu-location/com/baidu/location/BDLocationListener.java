/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener): hears each location
 * result, and the hot-spot check (never made by the stand-in).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String hotSpot, int state);
}
