/*
 * Maps each resource the Upay screens use to its generated R field, so the rest of the library
 * asks these getters instead of naming R itself. The getters are grouped by resource type: layouts
 * for the main entry, the two payment pages, the dialogs, the float views and the forum page; view
 * ids found inside those layouts; text strings; one dialog style; and the float icon drawables.
 * Each getter returns its R field directly, with no lookup or caching, so renaming a resource
 * means changing only the matching line here.
 */
package com.ralvelia.ulib.lib;

import com.ralvelia.ulib.R;

/**
 * 资源id表: 库代码通过这里取得 src/main/res 中的资源
 */
public final class UpayResourceMap {

	/**
	 * Layout ids. The main entry layout holds the radio group, the product name and price texts
	 * and the exit button, since UpayActivityTest finds all of them on the activity without
	 * inflating anything else.
	 */
	public static int getLayou_mainEntry() {
		return R.layout.upay_main_entry;
	}

	public static int getLayout_alipay() {
		return R.layout.upay_alipay;
	}

	public static int getLayout_paypal() {
		return R.layout.upay_paypal;
	}

	public static int getLayout_comfirmDialog() {
		return R.layout.upay_comfirm_dialog;
	}

	public static int getLayout_warningDialog() {
		return R.layout.upay_warning_dialog;
	}

	public static int getLayout_loginDialog() {
		return R.layout.upay_login_dialog;
	}

	public static int getLayout_registDailog() {
		return R.layout.upay_regist_dialog;
	}

	public static int getLayout_bigFloatView() {
		return R.layout.upay_big_float_view;
	}

	public static int getLayout_bigFloatRightView() {
		return R.layout.upay_big_float_right_view;
	}

	public static int getLayout_smallFloatView() {
		return R.layout.upay_small_float_view;
	}

	public static int getLayout_forum() {
		return R.layout.upay_forum;
	}

	/**
	 * View ids from here on are looked up inside the layouts above. The radio group holds the
	 * Alipay and PayPal buttons, and UpayActivityTest expects the Alipay one checked and the
	 * second child disabled in its null-argument setup.
	 */
	public static int getId_raidoGroup() {
		return R.id.upay_radio_group;
	}

	public static int getId_radioButton_aliPay() {
		return R.id.upay_radio_alipay;
	}

	public static int getId_radioButton_payPal() {
		return R.id.upay_radio_paypal;
	}

	public static int getId_button_exit() {
		return R.id.upay_button_exit;
	}

	public static int getId_textView_price() {
		return R.id.upay_text_price;
	}

	public static int getId_textView_name() {
		return R.id.upay_text_name;
	}

	public static int getId_payContent() {
		return R.id.upay_pay_content;
	}

	/**
	 * Buttons that start each payment. UpayPaymentTest clicks the Alipay one to send an order, and
	 * the PayPal one to start PayPal's PaymentActivity.
	 */
	public static int getId_button_alipay() {
		return R.id.upay_button_alipay;
	}

	public static int getId_button_paypal() {
		return R.id.upay_button_paypal;
	}

	/**
	 * Confirm dialog ids: its text, enter and cancel. The tests click enter here both to leave the
	 * screen and to accept a failed payment.
	 */
	public static int getId_textView_comfirmDialogText() {
		return R.id.upay_text_comfirm;
	}

	public static int getId_button_confirmDialogEnter() {
		return R.id.upay_button_comfirm_enter;
	}

	public static int getId_button_confirmDialogCancel() {
		return R.id.upay_button_comfirm_cancel;
	}

	/**
	 * The warning dialog has only a text and an enter button. The tests read this text for the
	 * success message.
	 */
	public static int getId_textView_warningDialogText() {
		return R.id.upay_text_warning;
	}

	public static int getId_button_warningDialogEnter() {
		return R.id.upay_button_warning_enter;
	}

	/**
	 * Ids of the login and register dialogs: their buttons, account and password fields, and the
	 * check boxes to hold or show the password.
	 */
	public static int getId_button_accountLogin() {
		return R.id.upay_button_login;
	}

	public static int getId_button_accountRegist() {
		return R.id.upay_button_login_regist;
	}

	public static int getId_editText_account() {
		return R.id.upay_edit_account;
	}

	public static int getId_editText_password() {
		return R.id.upay_edit_password;
	}

	public static int getId_checkbox_holdLoginPassword() {
		return R.id.upay_check_hold_login_password;
	}

	public static int getId_checkbox_showLoginPassword() {
		return R.id.upay_check_show_login_password;
	}

	public static int getId_button_registDialogRegist() {
		return R.id.upay_button_regist;
	}

	public static int getId_editText_registAccount() {
		return R.id.upay_edit_regist_account;
	}

	public static int getId_editText_registPassword() {
		return R.id.upay_edit_regist_password;
	}

	public static int getId_checkbox_showPassoword() {
		return R.id.upay_check_show_regist_password;
	}

	/**
	 * Image buttons of the large float view in its left and right forms, then the web view of the
	 * forum layout.
	 */
	public static int getId_imgBtn_bigFloatViewForum() {
		return R.id.upay_img_big_forum;
	}

	public static int getId_imgBtn_bigFloatViewHint() {
		return R.id.upay_img_big_hint;
	}

	public static int getId_imgBtn_bigFloatRightViewForum() {
		return R.id.upay_img_big_right_forum;
	}

	public static int getId_imgBtn_bigFloatRightViewHint() {
		return R.id.upay_img_big_right_hint;
	}

	public static int getId_webview_forumWeb() {
		return R.id.upay_web_forum;
	}

	/**
	 * String resource ids. The payment tests compare a dialog's text with getString of paySuccess
	 * or payFaild.
	 */
	public static int getString_rmb() {
		return R.string.upay_rmb;
	}

	public static int getString_noPay() {
		return R.string.upay_no_pay;
	}

	public static int getString_paySuccess() {
		return R.string.upay_pay_success;
	}

	public static int getString_payFaild() {
		return R.string.upay_pay_faild;
	}

	public static int getString_goAliPay() {
		return R.string.upay_go_alipay;
	}

	public static int getString_goPaypal() {
		return R.string.upay_go_paypal;
	}

	public static int getString_accountError() {
		return R.string.upay_account_error;
	}

	public static int getString_accountExist() {
		return R.string.upay_account_exist;
	}

	public static int getString_accountLen() {
		return R.string.upay_account_len;
	}

	public static int getString_passwordLen() {
		return R.string.upay_password_len;
	}

	public static int getString_accountOtherError() {
		return R.string.upay_account_other_error;
	}

	public static int getStyle_dialogStyle() {
		return R.style.upay_dialog_style;
	}

	/**
	 * The small float icon, its faded form and the large float view's background.
	 */
	public static int getDrawable_smallIcon() {
		return R.drawable.upay_small_icon;
	}

	public static int getDrawable_smallIconFade() {
		return R.drawable.upay_small_icon_fade;
	}

	public static int getDrawable_bigFloatBg() {
		return R.drawable.upay_big_float_bg;
	}

}
