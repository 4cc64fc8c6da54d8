/*
 * Walks the coupon (privilege) and reservation flows end to end through the real screens, with the
 * backend running for the whole class. Each test starts from a fresh home screen, types into
 * forms, taps buttons and waits for the toast or dialog the app shows. The application's current
 * city value is what the screens use as the user's phone, so tests set it to choose whose
 * reservations or coupons appear. The paging tests first create their data through the service
 * classes directly, then count it on screen page by page.
 */
package com.jaltetor.didibuyhouses;

import static com.jaltetor.didibuyhouses.AppRun.center;
import static com.jaltetor.didibuyhouses.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.util.ImageUtils;
import com.jaltetor.backend.Backend;
import com.jaltetor.didibuyhouses.model.PrivilegeOrder;
import com.jaltetor.didibuyhouses.model.ReservationForm;
import com.jaltetor.didibuyhouses.service.CouponService;
import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;
import com.jaltetor.didibuyhouses.service.ValidateCodeService;
import com.jaltetor.didibuyhouses.ui.AppointmentFragment;
import com.jaltetor.didibuyhouses.ui.HouseDetailFragment;
import com.jaltetor.didibuyhouses.ui.HouseListFragment;
import com.jaltetor.didibuyhouses.ui.SearchResultFragment;
import com.jaltetor.didibuyhouses.ui.OrderReceiver;
import com.jaltetor.didibuyhouses.ui.PrivilegeOrderReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/**
 * Privilege registration (RegisterPopup from a results list and a detail page), the
 * appointment form, my reservations and my coupons, against the backend stand-in; then the phone
 * rule, the forms' checks and the reply codes' messages.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	/**
	 * The code-request address used by the loops that create test data.
	 */
	private static final String CODE_URL = "http://api.example/getValidateCode_getCode.action";

	@BeforeClass
	public static void backend() {
		// Started once for the class; the two tests that stop it restart it in a finally block, so
		// later tests still reach it.
		AppRun.startBackend();
	}

	@Test
	public void privilegeRegistrationFromResultsListThenDetailPage() {
		MainActivity main = AppRun.home();
		// The popup pre-fills its phone field from the application's current city value.
		DiDiBuyHousesApplcation.instance.setCurrentCity("13800000001");
		ListView list = results(main);
		View form = openPopup(main, list);
		assertEquals("13800000001", text(form, R.id.phoneInputText));
		TextView send = (TextView) form.findViewById(R.id.sendCodeButton);
		// Seven digits fail the format check, so no code is requested and the button stays
		// enabled.
		type(form, R.id.phoneInputText, "1380000");
		tap(send, "请您输入正确格式的手机号码!");
		assertTrue(send.isEnabled());
		type(form, R.id.phoneInputText, "13800000001");
		send.performClick();
		// Once the request returns, the button's text turns into a countdown, the alert reports
		// success and the button stays off for the wait.
		AppRun.waitFor(() -> send.getText().toString().startsWith("等待"));
		assertEquals("验证码获取成功，60秒后可再次获取", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(send.isEnabled());
		// The code to type is read back from lastAddress on the application after the request.
		String code = DiDiBuyHousesApplcation.instance.lastAddress;
		type(form, R.id.nameInputText, "张三");
		type(form, R.id.validateCodeInputText, code);
		// While the results list is shown, its PrivilegeOrderReceiver is the only receiver for the
		// order action, so the submit goes to it.
		assertOrderReaches(PrivilegeOrderReceiver.class);
		tap(form.findViewById(R.id.submitButton), "优惠登记成功");

		// the same building from its detail page: the page's coupon link opens the popup
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppRun.waitFor(() -> center(main) instanceof HouseDetailFragment);
		WebView web = (WebView) main.findViewById(R.id.detailWebView);
		// Hands the WebView client a coupon link as if the page had followed it; the client opens
		// the popup for it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://app-server.example/upload/houses/users_addCoupon?buildingID=2");
		form = popup(main);
		assertEquals("13800000001", text(form, R.id.phoneInputText));
		type(form, R.id.nameInputText, "张三");
		type(form, R.id.validateCodeInputText, code);
		// With the detail page shown, OrderReceiver is the only receiver left for the action.
		assertOrderReaches(OrderReceiver.class);
		// The same phone and building a second time gets the already-registered reply.
		tap(form.findViewById(R.id.submitButton), "您已经登记，不用反复尝试哦");
	}

	/** A reservation makes its phone the user's: the menu shows it and my reservations list it. */
	@Test
	public void appointmentFromHomeSearchViewAndBack() throws Exception {
		MainActivity main = AppRun.home();
		// The home search view opens the appointment form in the center frame.
		main.findViewById(R.id.home_search_view).performClick();
		AppointmentFragment form = (AppointmentFragment) center(main);
		View view = form.getView();
		type(view, R.id.reserve_phone, "13800000002");
		// Only the phone is needed to request a code; no date has been picked yet.
		tap(view.findViewById(R.id.reserve_send_code), "验证码获取成功");
		pickDateTime(view);
		assertEquals("2030-05-06 09:30", text(view, R.id.reserve_date_time));
		type(view, R.id.reserve_code, "000000x");
		tap(view.findViewById(R.id.reserve_submit), "您的验证码输入有误，请从新输入或获取");
		// A wrong code is refused; the right one is read from the form's private validateCode
		// field.
		type(view, R.id.reserve_code, (String) field(form, "validateCode"));
		tap(view.findViewById(R.id.reserve_submit), "您已预约成功，稍后我们工作人员会与您联系");
		// After success, the reservation's phone becomes the application's current city value and
		// shows in the side menu's phone text.
		assertEquals("13800000002", DiDiBuyHousesApplcation.instance.getCurrentCity());
		assertEquals("13800000002", text(main.getWindow().getDecorView(), R.id.tv_phone));
		view.findViewById(R.id.reserve_back).performClick();
		// The form was opened from home, so back returns to the home list.
		assertTrue(center(main) instanceof HouseListFragment);
		ListView list = (ListView) tab(main, R.id.tabMine).findViewById(R.id.listview);
		// My reservations lists exactly the one reservation made here.
		AppRun.waitFor(() -> list.getAdapter().getCount() == 1);
		assertTrue(AppRun.screen(list.getAdapter().getView(0, null, list)).contains("2030-05-06 09:30"));
	}

	@Test
	public void myReservationsTwentyAPageNoPhoneAndEmpty() throws Exception {
		ValidateCodeService service = new ValidateCodeService();
		// Creates 21 reservations for one phone through the service directly, so the tab's 20-row
		// pages give one full page and one page of a single row.
		for (int i = 0; i < 21; i++) {
			ReservationForm form = new ReservationForm();
			form.setPhone("13800000003");
			form.setValidateCode(service.requestCode(CODE_URL, "13800000003"));
			form.setReserveTime(new Date());
			// submitReservation returns 0 on success.
			assertEquals(0, service.submitReservation("http://app-server.example/reserve_findreserve.action", form, null, "m"));
		}
		MainActivity main = AppRun.home();
		DiDiBuyHousesApplcation.instance.setCurrentCity("13800000003");
		ListView list = (ListView) tab(main, R.id.tabMine).findViewById(R.id.listview);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 20);
		assertTrue(AppRun.screen(list.getAdapter().getView(0, null, list)).contains("已提交"));
		AppRun.scrollToEnd(list);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 21);

		// With no phone the tab shows its no-reservation message; with a phone that has no
		// reservations, it shows the generic empty message.
		DiDiBuyHousesApplcation.instance.setCurrentCity(null);
		assertEmptyTab(main, R.id.tabMine, R.id.empty, "对不起您还没有预约过，快去预约吧！");

		DiDiBuyHousesApplcation.instance.setCurrentCity("13800000004");
		assertEmptyTab(main, R.id.tabMine, R.id.empty, "暂无信息");
	}

	@Test
	public void myCouponsTenAPageAndNone() throws Exception {
		ValidateCodeService codes = new ValidateCodeService();
		// Creates eleven coupons on houses 1 to 11 for one phone, giving a first page of 10 and a
		// second page of 1.
		for (int id = 1; id <= 11; id++) {
			PrivilegeOrder order = new PrivilegeOrder();
			order.setPhone("13800000005");
			order.setName("李四");
			order.setHouseId(id);
			order.setValidateCode(codes.requestCode(CODE_URL, "13800000005"));
			assertEquals(0, new CouponService().addCoupon("http://api.example/backstage/users_addCoupon", order, "", "m"));
		}
		MainActivity main = AppRun.home();
		DiDiBuyHousesApplcation.instance.setCurrentCity("13800000005");
		ListView list = (ListView) tab(main, R.id.tabNotes).findViewById(R.id.house_list);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 10);
		String row = AppRun.screen(list.getAdapter().getView(0, null, list));
		for (String shown : new String[] { "曲江紫汀苑", "购房立减2万元", "2", "万元" }) {
			// Each value must be a whole line of the row's text, matched with its indent space and
			// newline, so "2" can't match inside another number.
			assertTrue(row, row.contains(" " + shown + "\n"));
		}
		AppRun.scrollToEnd(list);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 11);

		DiDiBuyHousesApplcation.instance.setCurrentCity("13800000006");
		assertEmptyTab(main, R.id.tabNotes, R.id.empty_view, "暂无信息");
	}

	@Test
	public void phoneFormat() {
		// Eleven digits starting 13, 15 and 19 are accepted.
		for (String good : new String[] { "13800000000", "15912345678", "19900000000" }) {
			assertTrue(good, ImageUtils.isPhoneNumber(good));
		}
		// Rejected: null, empty, a leading 12, ten or twelve digits, a letter, a leading space and
		// a country prefix.
		for (String bad : new String[] { null, "", "12800000000", "1380000000", "138000000000", "1380000000a",
				" 13800000000", "+8613800000000" }) {
			assertFalse(bad, ImageUtils.isPhoneNumber(bad));
		}
	}

	/** The popup's checks (the form stays open), a wrong code's reply and a code request that fails. */
	@Test
	public void registrationChecksAndReplies() {
		MainActivity main = AppRun.home();
		ListView list = results(main);
		// Each case gives a name, phone, code and the expected toast; in each, one field is bad
		// and the others are valid.
		String[][] cases = { { "", "13800000007", "1", "请输入您的姓名" }, { "王五", "2380000000", "1", "请输入正确的电话号码" },
				{ "王五", "13800000007", "", "请输您获得验证码!" } };
		for (String[] c : cases) {
			View form = openPopup(main, list);
			type(form, R.id.nameInputText, c[0]);
			type(form, R.id.phoneInputText, c[1]);
			type(form, R.id.validateCodeInputText, c[2]);
			tap(form.findViewById(R.id.submitButton), c[3]);
			// the form stays open
			assertTrue(main.popup.isShowing());
		}
		View form = openPopup(main, list);
		type(form, R.id.nameInputText, "王五");
		type(form, R.id.phoneInputText, "13800000007");
		type(form, R.id.validateCodeInputText, "1");
		// All fields are well formed, but 1 is not a code that was issued, so the reply is the
		// wrong-code message.
		tap(form.findViewById(R.id.submitButton), "验证码错误，优惠登记失败");

		form = openPopup(main, list);
		type(form, R.id.phoneInputText, "13800000007");
		TextView send = (TextView) form.findViewById(R.id.sendCodeButton);
		// With the backend stopped, the code request fails; the countdown still starts and the
		// alert reports failure.
		Backend.stop();
		try {
			send.performClick();
			AppRun.waitFor(() -> send.getText().toString().startsWith("等待"));
		} finally {
			AppRun.startBackend();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("验证码获取失败，60秒后可再次获取", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the alert is confirmed, the test waits for the send button to be enabled again.
		AppRun.waitFor(send::isEnabled);
	}

	/** The appointment's checks and replies, from a results list's consult button. */
	@Test
	public void appointmentChecksAndReplies() throws Exception {
		MainActivity main = AppRun.home();
		results(main);
		// The results list's consult button pushes the list and opens the appointment form.
		main.findViewById(R.id.consultLayout).performClick();
		View view = center(main).getView();
		type(view, R.id.reserve_phone, "1380000");
		tap(view.findViewById(R.id.reserve_send_code), "请您输入正确格式的手机号码!");
		// Submit checks the phone format first, then a code, then a chosen time, then whether a
		// code was requested; the following taps fill these in one at a time.
		tap(view.findViewById(R.id.reserve_submit), "请您输入正确格式的手机号码!");
		type(view, R.id.reserve_phone, "13800000008");
		tap(view.findViewById(R.id.reserve_submit), "请输您获得验证码!");
		type(view, R.id.reserve_code, "123456");
		tap(view.findViewById(R.id.reserve_submit), "请选择预约时间!");
		pickDateTime(view);
		// A code was typed but none was requested for this form, so the submit is refused.
		tap(view.findViewById(R.id.reserve_submit), "请您获取验证码");
		Backend.stop();
		try {
			// With the backend stopped, the same submit gives the network-problem toast instead.
			tap(view.findViewById(R.id.reserve_submit), "您的网络出现状况啦");
		} finally {
			AppRun.startBackend();
		}
		view.findViewById(R.id.reserve_back).performClick();
		// Consult pushed the list as page 6, so back pops to the results list.
		assertTrue(center(main) instanceof SearchResultFragment);
	}

	// Helpers


	/** The home's first category: a results list (SearchResultFragment), loaded. */
	private static ListView results(MainActivity main) {
		// The first home category opens a results list in the center frame.
		main.findViewById(R.id.option1).performClick();
		ListView list = (ListView) center(main).getView().findViewById(R.id.listHousesListView);
		// Waits until at least one row has loaded.
		AppRun.waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}


	private static View tab(MainActivity main, int tab) {
		main.findViewById(tab).performClick();
		// Clicking a tab replaces the center fragment; its view is returned after the looper has
		// run.
		return center(main).getView();
	}

	/** Home, then the tab again: its toast, and its empty view shown. */
	private static void assertEmptyTab(MainActivity main, int tab, int empty, String toast) {
		// Going home first means the tab is opened afresh, with the current city value just set.
		main.findViewById(R.id.tabHome).performClick();
		View view = tab(main, tab).findViewById(empty);
		AppRun.waitForToast(toast);
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	/** The first row's favourite icon broadcasts show.POP; MainActivity shows the popup. */
	private static View openPopup(MainActivity main, ListView list) {
		list.getAdapter().getView(0, null, list).findViewById(R.id.list_house_favorite).performClick();
		return popup(main);
	}

	private static View popup(MainActivity main) {
		// Runs the posted show so the popup is up before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.popup.isShowing());
		return main.popup.getContentView();
	}

	/** The popup's order broadcast reaches just this receiver. */
	private static void assertOrderReaches(Class<?> type) {
		List<?> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent("com.jaltetor.didibuyhouse.privilege.ORDER"));
		// Exactly one receiver matches the action, and it is of the given class.
		assertEquals(1, receivers.size());
		assertEquals(type, receivers.get(0).getClass());
	}

	/** Taps the view and waits for a new toast with this text. */
	private static void tap(View view, String toast) {
		// Counting toasts first means an earlier toast with the same text can't satisfy the wait.
		int before = ShadowToast.shownToastCount();
		view.performClick();
		AppRun.waitFor(() -> ShadowToast.shownToastCount() > before && toast.equals(ShadowToast.getTextOfLatestToast()));
	}


	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** 2030-05-06 09:30 through the date dialog, then the time dialog. */
	private static void pickDateTime(View form) {
		form.findViewById(R.id.reserve_date_time).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 4 is May.
		date.updateDate(2030, 4, 6);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The time dialog opens only after the date is confirmed and the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}


	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only in the object's own class, not in its superclasses.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
