/*
 * Shows the confirmation screen after a password-reset email has been sent, displaying a shortened
 * form of the address that launcher passes in; the finish button simply closes the screen.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.view.UIAlertView;

/**
 * 找回密码 邮件发送成功，请打开邮箱查看收到的密码
 */
public class PwdSuccessActivity extends BaseActivity implements View.OnClickListener{
	private TextView etEmail;
	private Button btnFinsh;
	private UIAlertView alertView;
	private String email;
	private KeyboardManager softKeyboardManager; //键盘管理

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_success_activity);
		
		showLeftButton("找回密码", R.xml.back_wihte_click);
		initWidget();
	}
	
	/**
	 * 界面跳转
	 * @param act
	 */
	public static void launcher(Context act,String email) {
		// The context is cast to Activity for the slide transition, so callers must pass an
		// Activity.
		Intent it = new Intent(act, PwdSuccessActivity.class);
		it.putExtra("email", email);
		act.startActivity(it);
		((Activity) act).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}
	
	/**
	 * 初始化控件
	 */
	public void initWidget() {
		// Relies on the "email" extra put in by launcher; started without any extras, getExtras
		// would be null.
		Bundle bundle=getIntent().getExtras();
		email = bundle.getString("email");
		btnFinsh = (Button) findViewById(R.id.btnUpdate);
		btnFinsh.setOnClickListener(this);
		softKeyboardManager = KeyboardManager.getStance();
		alertView = (UIAlertView) findViewById(R.id.alertView);
		etEmail = (TextView) findViewById(R.id.tvEmail);
		
		if(email!=null && !"".equals(email)){
			int index = email.indexOf("@");
			// 用"..."隐藏邮箱用户名中间部分
			if(email.length() > 2 && index > 3){
				email = email.substring(0, 2) + "..." + email.substring(index - 1);
			}
			etEmail.setText(email);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnUpdate:
			// The button with id btnUpdate is the finish button, and it only closes this screen.
			finish();
			break;
		default:
			break;
		}
	}
}
