/*
 * Feedback form. It prefills from the "name" extra, shows device model, OS and app version, and
 * submits the trimmed text through SuggestionAction. The right title button triggers onClickRight.
 * That method validates the text, needs a network and a logged-in user, and disables the button
 * while the request runs. On failure the listener re-enables the button. On success it sets
 * submitSuccess, so the alert's end-of-animation callback closes the screen.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.SuggestionAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.common.PhoneUtil;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

public class SuggessActivity extends BaseActivity{
	private EditText etSuggess;	
	private TextView tvPhoneInfo;
	private KeyboardManager softKeyboardManager;

	private UIAlertView alertView;
	private SuggestionAction suggestionAction;
	/**
	 * Set only by a successful submission; read when an alert animation stops to decide whether to
	 * finish.
	 */
	private boolean submitSuccess  = false;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.suggess_submit_activity);
	        showAllButton("意见反馈", R.xml.white_back_click, R.xml.suggestion_send_click);
	        initWidget();
	    } 
	 
	 public static void launcher(Context mContext) {
	        Intent localIntent = new Intent(mContext, SuggessActivity.class);

	        mContext.startActivity(localIntent);
	        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	    }
	
	
    public void initWidget(){

    	alertView = (UIAlertView) findViewById(R.id.alertView);
    	// Every alert shown here ends in this callback. Only after a successful submit does it
    	// close the activity, so validation and error alerts leave the form open.
    	alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				if(submitSuccess){
					SuggessActivity .finishactivity(SuggessActivity.this);
				}
			}
		});		
    	//发表意见
        etSuggess = (EditText)findViewById(R.id.etSuggess);
        etSuggess.setText(getIntent().getStringExtra("name"));
        softKeyboardManager = KeyboardManager.getStance();
        
        //手机信息
        tvPhoneInfo = (TextView)findViewById(R.id.tvPhoneInfo);
        tvPhoneInfo.setText("设备:"+PhoneUtil.getPhoneModel() + " 系统:"+PhoneUtil.getPhoneOs() + " 版本:"+PackageUtil.getPackageInfo().versionName);
        
        suggestionAction = new SuggestionAction(SuggessActivity.this);
        suggestionAction.setTaskListener(new BaseAction.TaskListener() {
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
				boolean submit = false;
				Object object = suggestionAction.getData();
				if(object != null){
					submit = (Boolean) object;
					// The action's data is cast to Boolean: true means accepted, false means
					// rejected, and null means no result.
					if(submit){
						submitSuccess = true;
						alertView.show(R.drawable.request_success,R.string.success_sugesstion);
					}else {
						// Re-enabled so the user can retry; onClickRight disabled it before
						// sending.
						btnRight.setEnabled(true);
						alertView.show(R.drawable.network_error, R.string.error_sugesstion);			
					}
				}else {
					btnRight.setEnabled(true);
					// A null result just dismisses the progress alert without an error message.
					alertView.hiden();
				}
            }
        });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    public void showLogin(){
    	etSuggess.setEnabled(false);
    }

    public void goneLogin(){
    	etSuggess.setEnabled(true);
    }
    
    /**
     * The emptiness check uses trimmed text, but the length check uses the raw text and must fall
     * in 5 to 200 inclusive. For example, "  ab  " is not empty after trimming and has length 6,
     * so it passes. "abcd" has length 4, so it fails with a toast.
     */
    public boolean checkInput(){
    	boolean result = false;
    	if (TextUtils.isEmpty(etSuggess.getText().toString().trim())) {
    		alertView.show(R.drawable.network_error, R.string.suggess_null);
		}else if(etSuggess.getText().length()>200 || etSuggess.getText().length()<5){
			ToastView.showToast(R.string.commentError);
		}else{
			result = true;
		}
    	return result;
    }
    
    /**
     * 重写提交按钮的触发事件，提交数据
     */
    @Override
    public void onClickRight() {
    	super.onClickRight();
    	// Order of checks: input, then network, then login. A failed check sends nothing.
    	if (checkInput()) {
    		if(UIApplication.application.isHasNetWork()) {
            	if(UIApplication.getInstance().getUserModel() != null){
    				// Disabled before sending so a second tap can't submit twice while the request
    				// is running.
    				btnRight.setEnabled(false);
    				softKeyboardManager.hidenSoftKeyboard(SuggessActivity.this, etSuggess.getWindowToken());
		            alertView.showProgress(R.string.status_sending);
		            suggestionAction.submitSugesstion(etSuggess.getText().toString().trim());
            	}else{
            		ToastView.showToast("请先登录!");
            		// With no user model, the screen stays open and the login screen opens over
            		// it.
            		LoginActivity.launcher(SuggessActivity.this, LoginActivity.class,null);
            	}
            	
            }else{
            	alertView.show(R.drawable.network_error, R.string.network_error);
            }
		}
        
    }

}
