package com.welbelia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;

/**
 * Shows a card number, a balance and a community title passed in as Intent string extras, with a
 * close button that finishes the activity. init reads the extras, binds the views, hides one line
 * depending on the "type" extra, and then fills in the text.
 */
public class BalanceDiaActivity extends Activity {
	private Button btnclose;
	private TextView tv_money,tv_cid,tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balance_dia);
		YjxApplication.getInstance().addActivity(this);//管理APP对象
		
		// Stretches the window to fill the screen in both directions.
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		init();
	}

	private void init() {
		
		String money=getIntent().getStringExtra("money");
		String usernum=getIntent().getStringExtra("usernum");
		String community=getIntent().getStringExtra("community");
		String type = getIntent().getStringExtra("type");
		btnclose=(Button)findViewById(R.id.btnclose);
		tv_money=(TextView) findViewById(R.id.tv_money);
		tv_cid=(TextView) findViewById(R.id.tv_cid);
		tv_title=(TextView) findViewById(R.id.tv_title);
		
		// type 1 隐藏余额，type 2 隐藏标题
		if(!"0".equals(type)){
			if("1".equals(type)){
				tv_money.setVisibility(View.INVISIBLE);
			}else if("2".equals(type)){
				tv_title.setVisibility(View.INVISIBLE);
			}
		}
		// A missing usernum or money extra shows up as the text null, because string concatenation
		// turns a null into "null".
		tv_cid.setText("卡号  ："+usernum);
		tv_money.setText("余额  ："+money+"元");
		tv_title.setText(community);
		
		btnclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

}
