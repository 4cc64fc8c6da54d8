/*
 * Runs the appointment form: a phone field, a button that fetches a code for that phone, a
 * date-time picker and a submit button. The network work runs on threads: an inline thread for the
 * code and ReserveThread for the submission. Results come back as messages to handler, which is
 * built in onCreate on the main thread so it can touch views. validateCode is written by the code
 * thread and read by the handler after message 2.
 */
package com.jaltetor.didibuyhouses.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.app.common.util.ImageUtils;
import com.jaltetor.didibuyhouses.R;
import com.jaltetor.didibuyhouses.model.HouseRequest;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.service.ValidateCodeService;
import com.jaltetor.didibuyhouses.view.CallbackFragment;

import java.util.Calendar;

/**
 * 预约看房: phone, the code sent to it, a date and time. ReserveThread checks and sends the form
 * and reports to handler: 0 reserved (the phone becomes the user's), 1 a message for the user, 2 the
 * code request is done.
 */
public final class AppointmentFragment extends CallbackFragment {

	EditText phoneInput;
	EditText codeInput;
	TextView dateTimeView;
	private TextView sendCodeButton;
	Handler handler;
	/**
	 * Created in onCreate; requestCode is called only from the worker thread started by the
	 * send-code button.
	 */
	ValidateCodeService codeService;
	/** The code fetched for this form, null until one arrives. */
	String validateCode;

	public static AppointmentFragment newInstance(Bundle bundle) {
		AppointmentFragment fragment = new AppointmentFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		codeService = new ValidateCodeService();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Has no break, so a reservation falls into case 1 and also shows msg.obj as a
				// toast.
				case 0:
					// reserved: the phone becomes the user's (the tab bar shows it, my reservations use it)
					DiDiBuyHousesApplcation.instance.setCurrentCity(phoneInput.getText().toString());
					DiDiBuyHousesApplcation.instance.uiController.refreshPhoneText();
				case 1:
					ImageUtils.showToast(getActivity(), (String) msg.obj);
					break;
				case 2:
					// Undoes the disable made when the request started, so the user can ask again.
					sendCodeButton.setEnabled(true);
					ImageUtils.showToast(getActivity(), validateCode != null ? "验证码获取成功" : "验证码获取失败");
					break;
				}
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_appointment, null);
		phoneInput = (EditText) view.findViewById(R.id.reserve_phone);
		codeInput = (EditText) view.findViewById(R.id.reserve_code);
		dateTimeView = (TextView) view.findViewById(R.id.reserve_date_time);
		sendCodeButton = (TextView) view.findViewById(R.id.reserve_send_code);
		// Prefills the phone with the value that case 0 stored after an earlier reservation, if
		// there is one.
		if (!ImageUtils.isEmpty(DiDiBuyHousesApplcation.instance.getCurrentCity())) {
			phoneInput.setText(DiDiBuyHousesApplcation.instance.getCurrentCity());
		}
		((ImageView) view.findViewById(R.id.reserve_back)).setOnClickListener(this);
		view.findViewById(R.id.reserve_submit).setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		dateTimeView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reserve_back:
			// popPage returns the page saved by whichever screen opened this one; null data
			// selects the one-argument onAction.
			HouseRequest request = DiDiBuyHousesApplcation.instance.popPage();
			if (request.getData() == null) {
				listener.onAction(request.getPageId());
			} else {
				listener.onAction(request.getPageId(), request.getData());
			}
			break;
		case R.id.reserve_send_code:
			final String phone = phoneInput.getText().toString();
			if (!ImageUtils.isPhoneNumber(phone)) {
				ImageUtils.showToast(getActivity(), "请您输入正确格式的手机号码!");
				break;
			}
			// Disabled before the thread starts, so another tap cannot start a second request
			// until message 2 re-enables the button.
			sendCodeButton.setEnabled(false);
			new Thread() {
				@Override
				public void run() {
					// A null result counts as failure in the handler's toast. The field is written
					// before the message is sent, so the handler sees this request's value.
					validateCode = codeService.requestCode("http://api.example/getValidateCode_getCode.action", phone);
					Message.obtain(handler, 2).sendToTarget();
				}
			}.start();
			break;
		case R.id.reserve_date_time:
			pickDateTime();
			break;
		case R.id.reserve_submit:
			new ReserveThread(this).start();
			break;
		}
	}

	/** A date, then a time, shown as yyyy-MM-dd HH:mm. */
	private void pickDateTime() {
		// Both dialogs open at the current date and time.
		final Calendar now = Calendar.getInstance();
		new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, final int year, final int month, final int day) {
				new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker picker, int hour, int minute) {
						// DatePicker months start at 0, hence month + 1. For example, month 0 and
						// day 5 print as 01-05, and hour 9 with minute 7 prints as 09:07.
						dateTimeView.setText(String.format("%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
					}
				}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
			}
		}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
	}
}
