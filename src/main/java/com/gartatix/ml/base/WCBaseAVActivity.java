/*
 * Activity base that announces a call is in progress by posting an AvStateEvent with inCall set to
 * true on the default EventBus; nothing here posts the opposite state.
 */
package com.gartatix.ml.base;

import com.gartatix.ml.event.AvStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 发出通话状态事件的基Activity
 */

public abstract class WCBaseAVActivity extends WCBaseActivity {
    public void postAvStateEvent() {
        AvStateEvent avStateEvent = new AvStateEvent();
        avStateEvent.setInCall(true);
        EventBus.getDefault().post(avStateEvent);
    }
}
