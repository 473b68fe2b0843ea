/*
 * Shows the about screen with a back-button title bar and two buttons that each open the same
 * call-confirmation dialog, using the number text from the about_ui_dianhua_detail string. A swipe
 * that is not to the left, made on the scroll view, closes the screen.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import net.dravator.d0009.R;
import net.dravator.temp.view.UICallPhoneView;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	
	private ScrollView scrollLayout;
	private Button btnTel,btnLX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		// Must follow setContentView, because showLeftButton looks up the title-bar views in the
		// inflated layout.
		super.showLeftButton("关于我们", R.xml.white_back_click);
		
		btnLX = (Button) findViewById(R.id.btnLX);
		btnLX.setOnClickListener(this);
		
		btnTel = (Button) findViewById(R.id.btnTel);
		btnTel.setOnClickListener(this);
		
		scrollLayout = (ScrollView) findViewById(R.id.scrollLayout);
		initGestureEvent(scrollLayout, this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnLX:{
				UICallPhoneView.showCallPhoneDialog(this, "确定拨打电话吗?", getResources().getString(R.string.about_ui_dianhua_detail));
			}
				break;
			case R.id.btnTel:
				UICallPhoneView.showCallPhoneDialog(this, "确定拨打电话吗?", getResources().getString(R.string.about_ui_dianhua_detail));
				break;
		}
	}
}
