/*
 * Passes the navigation SDK's speech requests straight to BNTTSPlayer and returns its play result
 * and state unchanged; phone call notifications are ignored.
 */
package com.zx.cwotc.ui.map;

import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;

class TTSPlayerListener implements IBNTTSPlayerListener {
    final BNavigatorActivity activity;
    TTSPlayerListener(BNavigatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int playTTSText(String speech, int bPreempt) {
        return BNTTSPlayer.playTTSText(speech, bPreempt);

    }

    @Override
    public int getTTSState() {
        return BNTTSPlayer.getTTSState();
    }

    @Override
    public void phoneHangUp() {

    }

    @Override
    public void phoneCalling() {

    }
}
