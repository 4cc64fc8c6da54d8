/*
 * Handler that applies the validation-code flow's results to RegisterPopup on the UI thread,
 * reading and changing the popup's package-private fields. Its messages come from
 * RegisterPopup.onClick, ValidateCodeThread and CountdownThread. A finished request shows a prompt
 * dialog and starts the countdown that later re-enables the send button.
 */
package com.jaltetor.didibuyhouses.view;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

final class RegisterHandler extends Handler {

    RegisterPopup popup;

    RegisterHandler(RegisterPopup popup) {
        this.popup = popup;
    }

    // 1: invalid input, 2: code request finished, 3: countdown tick
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ImageUtils.showToast(popup.context, (String) msg.obj);
                // Re-enables the button that onClick disabled, because no request was made.
                popup.sendCodeButton.setEnabled(true);
                break;
            case 2:
                // ValidateCodeThread sets validateCode before it sends this message; null means
                // the request returned no code.
                if (popup.validateCode != null) {
                    DiDiBuyHousesApplcation.instance.lastAddress = popup.validateCode;
                    AlertDialog.Builder builder = new AlertDialog.Builder(popup.context).setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setTitle("提示")
                            .setMessage("验证码获取成功，60秒后可再次获取")
                            .setPositiveButton("关闭", new DismissClickListener(this)).create()
                            .show();
                } else {
                    // On failure the close button also re-enables sending at once through
                    // ResendEnableListener, without waiting for the countdown to end.
                    AlertDialog.Builder builder = new AlertDialog.Builder(popup.context)
                            .setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setTitle("提示")
                            .setMessage("验证码获取失败，60秒后可再次获取")
                            .setPositiveButton("关闭", new ResendEnableListener(this))
                            .create().show();
                }
                // The countdown starts after both outcomes, so after a success the button stays
                // disabled until the last tick.
                popup.startCountdown();
                break;
            case 3:
                int time = (Integer) msg.obj;
                // Tick 1 is the last one CountdownThread sends, so it restores the button; for
                // example obj 45 shows the wait text with 45 in black.
                if (time == 1) {
                    popup.sendCodeButton.setEnabled(true);
                    popup.sendCodeButton.setText("发送验证码");
                    popup.sendCodeButton.setTextColor(Color.WHITE);
                } else {
                    popup.sendCodeButton.setText("等待" + time + "秒");
                    popup.sendCodeButton.setTextColor(Color.BLACK);
                }
                break;
        }
    }
}
