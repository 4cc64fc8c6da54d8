/*
 * Worker that requests a validation code for one phone number off the UI thread, stores the reply
 * in the popup, then sends the message that was obtained in advance as what=2 to RegisterHandler.
 */
package com.jaltetor.didibuyhouses.view;

import android.os.Message;

import com.jaltetor.didibuyhouses.service.ValidateCodeService;

final class ValidateCodeThread extends Thread {

    private RegisterPopup popup;
    private final String phoneNumber;
    private final Message resultMessage;

    ValidateCodeThread(RegisterPopup popup, String ph, Message msg) {
        this.popup = popup;
        phoneNumber = ph;
        resultMessage = msg;
    }

    @Override
    public final void run() {
        // Each request creates a new service and stores it on the popup.
        popup.codeService = new ValidateCodeService();
        String url = "http://api.example/getValidateCode_getCode.action";
        // validateCode must be set before sendToTarget, because the handler reads it while
        // handling what=2.
        popup.validateCode = popup.codeService.requestCode(url, phoneNumber);
        resultMessage.what = 2;
        resultMessage.sendToTarget();
    }
}
