/*
 * A settings hub for the logged-in account. Each row opens one editing screen through
 * openActivity: contact details, company profile, album, basic information, phone number or
 * password. The logout button asks for confirmation, then calls the application's logout and
 * closes the screen. The activity registers itself with BaseApplication when created. Every call
 * to finish, from logout or otherwise, sets result code 99 with an intent naming LoginActivity.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;

public class BasicInformationActivity extends BaseActivity {

	private RelativeLayout rl_basic_jibenxinxi;
	private RelativeLayout rl_basic_changephonenum;
	private Button logout;
	private RelativeLayout rl_person_mima;
	private RelativeLayout rl_gongsijianjie;
	private RelativeLayout rl_qiyexiangce;
	private RelativeLayout rl_lianxifangshi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_information);
		// Registration with the application instance happens before the views are built.
		BaseApplication.instance.addActivity(this);
		initView();
	}
	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("基本资料");
		rl_basic_jibenxinxi = (RelativeLayout)findViewById(R.id.rl_basic_jibenxinxi);
		rl_basic_changephonenum = (RelativeLayout)findViewById(R.id.rl_basic_changephonenum);
		rl_person_mima = (RelativeLayout)findViewById(R.id.rl_person_mima);
		rl_gongsijianjie = (RelativeLayout)findViewById(R.id.rl_gongsijianjie);
		rl_qiyexiangce = (RelativeLayout)findViewById(R.id.rl_qiyexiangce);
		rl_lianxifangshi = (RelativeLayout)findViewById(R.id.rl_lianxifangshi);
		logout = (Button)findViewById(R.id.logout);


		// Each row listener starts its screen with no extras and keeps this one open underneath.
		rl_lianxifangshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(LianxifangshiActivity.class);
			}
		});
		rl_gongsijianjie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(GongsijianjieActivity.class);
			}
		});
		rl_qiyexiangce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(QiyexiangceActivity.class);
			}
		});
		rl_basic_jibenxinxi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivity(JibenxinxiActivity.class);
			}
		});
		rl_basic_changephonenum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivity(ChangePhoneActivity.class);
			}
		});
		rl_person_mima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivity(ChangePswActivity.class);
			}
		});
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Logout is confirmed first; the negative button has no listener, so it only
				// dismisses the dialog.
				AlertDialog.Builder dialog = new AlertDialog.Builder(BasicInformationActivity.this);
				dialog.setTitle("提示");
				dialog.setMessage("确定要退出登录吗？");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Logout runs before finish, and the overridden finish then still sets
						// result 99.
						BaseApplication.instance.logout();
						BasicInformationActivity.this.finish();
					}
				}).setNegativeButton("取消", null);
				AlertDialog alertDialog = dialog.create();
				alertDialog.show();
			}
		});
	}
	@Override
	public void finish() {
		Intent intent = new Intent(BasicInformationActivity.this, LoginActivity.class);
		// 99 is neither RESULT_OK nor RESULT_CANCELED, so a caller must test for it explicitly;
		// the intent carries only the LoginActivity component and no extras.
		setResult(99, intent);
		super.finish();
	}
}
