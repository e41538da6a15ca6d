package com.welbelia.utils;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A count control: minus, the number, plus. The count does not go below the lower limit.
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener {
	// 数量
	public EditText editText;
	private Button btnSub, btnAdd;
	// 最小数量
	private int lNum;

	public AddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		btnSub = new Button(context);
		btnSub.setText("-");
		btnSub.setOnClickListener(this);
		editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setGravity(Gravity.CENTER);
		btnAdd = new Button(context);
		btnAdd.setText("+");
		btnAdd.setOnClickListener(this);
		addView(btnSub);
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(btnAdd);
	}

	/**
	 * Shows num and makes lNum the lower limit.
	 */
	public void setNum(int num, int lNum) {
		this.lNum = lNum;
		editText.setText(num + "");
	}

	@Override
	public void onClick(View v) {
		String text = editText.getText().toString().trim();
		// An emptied field counts as the lower limit.
		int num = "".equals(text) ? lNum : Integer.parseInt(text);
		if (v == btnAdd) {
			num = num + 1;
		} else if (num > lNum) {
			num = num - 1;
		}
		editText.setText(num + "");
	}
}
