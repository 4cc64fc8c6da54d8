/*
 * Background timer for the send-code button, started by RegisterPopup.startCountdown; it sends
 * what=3 messages to the popup's RegisterHandler, which updates the button on the UI thread.
 */
package com.jaltetor.didibuyhouses.view;

import android.os.Message;

// Posts the remaining seconds (60 down to 1) to the popup's handler, once per second
final class CountdownThread extends Thread {

    private RegisterPopup popup;

    CountdownThread(RegisterPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        try {
            for (int i = 60; i > 0; i--) {
                Message message = Message.obtain(popup.handler, 3);
                message.obj = i;
                message.sendToTarget();
                // Sleeping after each send puts the last tick (1) about 59 seconds after the
                // first, and no 0 tick is ever sent.
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
