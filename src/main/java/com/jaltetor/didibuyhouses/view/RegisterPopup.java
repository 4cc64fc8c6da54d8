/*
 * Full-screen popup form for registering a house privilege with a name, a phone number and a
 * validation code. Tapping send code disables the button and then either posts an error message to
 * RegisterHandler or starts ValidateCodeThread, which fills validateCode and codeService; the
 * handler then starts CountdownThread. Submit checks the inputs, broadcasts a PrivilegeOrder to
 * this app's own package and closes the popup.
 */
package com.jaltetor.didibuyhouses.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.model.HouseInfo;
import com.jaltetor.didibuyhouses.model.PrivilegeOrder;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.service.ValidateCodeService;

public final class RegisterPopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Written by ValidateCodeThread off the UI thread and read by RegisterHandler once the what=2
	 * message arrives.
	 */
	String validateCode;
	private HouseInfo house;
	private View contentView;
	protected Context context;
	/**
	 * Created in the constructor, so it is bound to the constructing thread's looper; the worker
	 * threads post their results to it.
	 */
	Handler handler;
	TextView sendCodeButton;
	private EditText nameInput;
	private EditText phoneInput;
	private EditText codeInput;
	private TextView cancelButton;
	private TextView submitButton;
	
	ValidateCodeService codeService;

	public RegisterPopup(Context context, HouseInfo house) {
		super(context);
		this.house = house;
		this.context = context;
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.house_privilege_register, null);
		nameInput = (EditText) contentView.findViewById(R.id.nameInputText);
		phoneInput = (EditText) contentView.findViewById(R.id.phoneInputText);
		codeInput = (EditText) contentView.findViewById(R.id.validateCodeInputText);
		cancelButton = (TextView) contentView.findViewById(R.id.cancelButton);
		submitButton = (TextView) contentView.findViewById(R.id.submitButton);
		sendCodeButton = (TextView) contentView.findViewById(R.id.sendCodeButton);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		if (!ImageUtils.isEmpty(DiDiBuyHousesApplcation.instance.getCurrentCity())) {
			phoneInput.setText(DiDiBuyHousesApplcation.instance.getCurrentCity());
		}
		setContentView(contentView);
		// Fills the parent and takes focus so the form gets keyboard input, and the translucent
		// black background dims whatever is underneath.
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		handler = new RegisterHandler(this);
	}

	/**
	 * Called by RegisterHandler after every finished code request; each call starts a new thread.
	 */
	protected final void startCountdown() {
		new CountdownThread(this).start();
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendCodeButton:
			// Disabled first to block repeated taps; it is enabled again by the error message, the
			// failure dialog's close button or the last countdown tick.
			sendCodeButton.setEnabled(false);
			String phone = phoneInput.getText().toString();
			// The handler is the message's target; it is filled here or by the worker thread, so
			// each tap sends exactly one result message.
			Message message = Message.obtain(handler);
			// For example, empty text, or text that isPhoneNumber rejects, posts what=1 with the
			// prompt text and makes no request.
			if (ImageUtils.isEmpty(phone) || !ImageUtils.isPhoneNumber(phone)) {
				message.what = 1;
				message.obj = "请您输入正确格式的手机号码!";
				message.sendToTarget();
			} else {
				// The network request runs off the UI thread, and its result comes back as what=2.
				new ValidateCodeThread(this, phone, message).start();
			}
			break;
		case R.id.submitButton:
			String name = nameInput.getText().toString();
			phone = phoneInput.getText().toString();
			String code = codeInput.getText().toString();
			// Checks run in the order name, phone, code; only the first failing check shows a
			// toast, and the popup stays open so the user can correct the input.
			if (ImageUtils.isEmpty(name)) {
				ImageUtils.showToast(context, "请输入您的姓名");
			} else if (ImageUtils.isEmpty(phone) || !ImageUtils.isPhoneNumber(phone)) {
				ImageUtils.showToast(context, "请输入正确的电话号码");
			} else {
				if (ImageUtils.isEmpty(code)) {
					ImageUtils.showToast(context, "请输您获得验证码!");
				} else {
					PrivilegeOrder order = new PrivilegeOrder();
					order.setHouseId(house.getBuildingId());
					order.setHouseTitle(house.getTitle());
					order.setPrivilegeId(house.getPrivilegeId());
					order.setCityId(house.getCityId());
					order.setName(name);
					order.setPhone(phone);
					order.setValidateCode(code);
					// setPackage limits delivery to receivers in this app's own package.
					Intent intent = new Intent("com.jaltetor.didibuyhouse.privilege.ORDER");
					intent.setPackage(context.getPackageName());
					intent.putExtra("privilegeOrder", order);
					context.sendBroadcast(intent);
					// Closes only after broadcasting; cancel closes without sending anything.
					dismiss();
				}
			}
			break;
		case R.id.cancelButton:
			dismiss();
			break;
		}
	}
}
