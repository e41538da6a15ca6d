/*
 * The Builder collects texts, counts and two button listeners. create() or create_tips() then
 * inflates a layout through build(), which sets the title and wires both buttons. create() also
 * fills in the phone, the address and an AddAndSubView with the start count and lower limit;
 * create_tips() fills in only the message. Each build replaces the Builder's layout field, so
 * getLayout() gives the view of the most recent dialog. The Builder's getters return only what was
 * set on it, never what the user edits in the dialog.
 */
package com.welbelia.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.svr.R;

/**
 * The order-confirm dialog (create) and the tips dialog (create_tips), built with MyDialog.Builder.
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String phone;
		private String address;
		// 用户名和性别：保存下来，对话框不显示
		private String username;
		private String userSex;
		/**
		 * Counts are kept as text and create() parses them with Integer.parseInt. For example,
		 * setNum("3") with the default lNum "1" shows 3 and lets the minus button go down to 1;
		 * text that is not a number throws NumberFormatException.
		 */
		private String num = "1";
		private String lNum = "1";
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		/**
		 * Set on each build and returned by getLayout().
		 */
		private View layout;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPhone(String phone) {
			this.phone = phone;
			return this;
		}

		public String getPhone() {
			return phone;
		}

		/**
		 * Only stores the address: after create() the dialog's own field keeps what the user
		 * typed.
		 */
		public Builder setAddress(String address) {
			this.address = address;
			return this;
		}

		public String getAddress() {
			return address;
		}

		public Builder setUsername(String username) {
			this.username = username;
			return this;
		}

		public Builder setUserSex(String userSex) {
			this.userSex = userSex;
			return this;
		}

		// 初始数量
		public Builder setNum(String num) {
			this.num = num;
			return this;
		}

		// 最小数量
		public Builder setlNum(String lNum) {
			this.lNum = lNum;
			return this;
		}

		/**
		 * The button only calls the listener; the listener dismisses the dialog when it should
		 * close.
		 */
		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * The view of the last created dialog.
		 */
		public View getLayout() {
			return layout;
		}

		/**
		 * 下单确认对话框：电话、地址、数量
		 */
		public MyDialog create() {
			// build() runs first because it assigns layout, which the following lines search for
			// the phone, address and count views.
			MyDialog dialog = build(R.layout.my_dialog);
			((TextView) layout.findViewById(R.id.phone)).setText(phone);
			((EditText) layout.findViewById(R.id.address)).setText(address);
			((AddAndSubView) layout.findViewById(R.id.addAndSubView)).setNum(
					Integer.parseInt(num), Integer.parseInt(lNum));
			return dialog;
		}

		/**
		 * 提示对话框：标题、消息
		 */
		public MyDialog create_tips() {
			MyDialog dialog = build(R.layout.my_dialog_tips);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			return dialog;
		}

		private MyDialog build(int layoutId) {
			// final so the button listeners below can hand this dialog to the caller's listener,
			// which closes it.
			final MyDialog dialog = new MyDialog(context);
			// Must come before setContentView; Android throws if a window feature is requested
			// after content is added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Inflated with no parent, so the layout's root takes its size from the dialog window.
			layout = LayoutInflater.from(context).inflate(layoutId, null);
			dialog.setContentView(layout);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			positiveButton.setText(positiveButtonText);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The Builder's field is read at click time, so a listener set after create()
					// is still the one called.
					positiveButtonClickListener.onClick(dialog,
							DialogInterface.BUTTON_POSITIVE);
				}
			});
			Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
			negativeButton.setText(negativeButtonText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					negativeButtonClickListener.onClick(dialog,
							DialogInterface.BUTTON_NEGATIVE);
				}
			});
			return dialog;
		}
	}
}
