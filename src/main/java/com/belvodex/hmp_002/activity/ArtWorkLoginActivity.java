/*
 * Handles login and password change for a user: the login button sends the typed user name and
 * password to a background check, and the reset button opens a dialog that checks old and new
 * passwords and sends a change request. Both requests run through the inner LoginAsyncTask, which
 * reads the shared infoLogin or infoReset objects filled just before execute(). The enum value
 * given to the task decides which service call runs and how the result is shown. The wait layer is
 * shown while a request runs. On a successful login the user info is stored in WorkApp and the
 * sheet list screen opens.
 */
package com.belvodex.hmp_002.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.service.VehicleTaskService;
import com.belvodex.hmp_002.util.GetDrawingCloseDrawing;
import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_002.vo.entity.ArtWorkUserInfo;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

public class ArtWorkLoginActivity extends BaseActivityEx implements View.OnClickListener {
	private TextView Username;
	private TextView Password;
	private Button Login;
		
	/**
	 * Login request data; it is filled in Login() right before the task starts, and the same
	 * object becomes the global user info on success.
	 */
	private ArtWorkUserInfo infoLogin;
	private WaitLayer layer;
	/**
	 * Password-change request data; it is filled from the dialog fields and read in
	 * doInBackground.
	 */
	private ArtWorkUserInfo infoReset;
	private Button resetps;
	/**
	 * Icons for password fields: the lock on the left, and a closed or open eye on the right that
	 * the touch listener swaps to show whether the text is visible.
	 */
	private Drawable leftpassword = null, rightclose = null, rightopen = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_art_work_login);
		
		infoLogin = new ArtWorkUserInfo();
		infoReset = new ArtWorkUserInfo();
		initGUI();
		// Must run after initGUI, because it attaches the touch listener to the Password view
		// found there.
		ininDATA();	
	}

	private void initGUI() {
		layer = new WaitLayer(this);
						
		Username = (TextView)findViewById(R.id.tv_user);
		Password = (TextView)findViewById(R.id.tv_password);
		Login = (Button)findViewById(R.id.btn_login);
		resetps = (Button)findViewById(R.id.btn_reset);
		
		Login.setOnClickListener(this);
		resetps.setOnClickListener(this);
	}
	
	private void ininDATA(){
		leftpassword = getResources().getDrawable(R.drawable.ico_password);
		rightclose = getResources().getDrawable(R.drawable.icon_eye_close);
		rightopen = getResources().getDrawable(R.drawable.icon_eye_open);

		// setCompoundDrawables uses each drawable's existing bounds. Without these setBounds calls
		// the icons would have zero size and not appear.
		leftpassword.setBounds(0, 0, leftpassword.getMinimumWidth(), leftpassword.getMinimumHeight()); 
		rightclose.setBounds(0, 0, rightclose.getMinimumWidth(), rightclose.getMinimumHeight()); 
		rightopen.setBounds(0, 0, rightopen.getMinimumWidth(), rightopen.getMinimumHeight()); 
		
		Password.setOnTouchListener(myOnTouchListener);
	}
	
	/**
	 * Tells LoginAsyncTask which service call to make and which result handling to apply.
	 */
	public enum myloginasynctask {
		LOGIN, RESET;
		
	};
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// Each button acts only when IsIntranet returns true. Otherwise the click does nothing
			// here.
			if (GetDrawingCloseDrawing.IsIntranet(this)) {
				Login();
			}
			break;
		case R.id.btn_reset:
			if (GetDrawingCloseDrawing.IsIntranet(this)) {
				Reset();
			}	
			break;
		}
	}
	
	private void Reset() {
		
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its content view is set, so the custom layout replaces the
		// window content AlertDialog creates when it is shown.
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.alertdialog_artwork_resetuserpassword);

		// Clearing this flag lets the EditTexts in the dialog receive focus and bring up the soft
		// keyboard.
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		final EditText UserNname = ((EditText)alertDialog.getWindow().findViewById(R.id.tv_user));
		// Pre-fills the dialog's user name with what was typed on the login screen, if anything.
		if(!TTStringUtil.isNullorEmpty(Username.getText().toString())){
			UserNname.setText(Username.getText().toString());
		}
		
		final EditText OldPassword = ((EditText)alertDialog.getWindow().findViewById(R.id.tv_password));
		final EditText NewPasswordone = ((EditText)alertDialog.getWindow().findViewById(R.id.tv_password_newone));
		final EditText NewPasswordtwo = (EditText)alertDialog.getWindow().findViewById(R.id.tv_password_newtwo);

		NewPasswordone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		NewPasswordtwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// New-password fields start hidden, with the closed-eye icon, so the shared touch listener
		// can toggle them.
		NewPasswordone.setCompoundDrawables(leftpassword, null, rightclose, null); 
		NewPasswordtwo.setCompoundDrawables(leftpassword, null, rightclose, null); 

		NewPasswordone.setOnTouchListener(myOnTouchListener);
		NewPasswordtwo.setOnTouchListener(myOnTouchListener);
		
		final TextView tv_notice = (TextView) alertDialog.getWindow().findViewById(R.id.tv_notice);
		View   btnSubmit = alertDialog.getWindow().findViewById(R.id.btn_submit);
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override  
            public void onClick(View v) {
            	// Checks run in order and only the first failure is shown. For example, an empty
            	// old password reports that before any mismatch between the two new passwords is
            	// checked.
            	if(TTStringUtil.isNullorEmpty(UserNname.getText().toString())){
            		tv_notice.setText("用户名不能为空");
            		tv_notice.setVisibility(View.VISIBLE);
            	}else if(TTStringUtil.isNullorEmpty(OldPassword.getText().toString())){
            		tv_notice.setText("旧密码不能为空");
            		tv_notice.setVisibility(View.VISIBLE);
            	}else if(TTStringUtil.isNullorEmpty(NewPasswordone.getText().toString())){
            		tv_notice.setText("请填写新密码");
            		tv_notice.setVisibility(View.VISIBLE);
            	}else if(TTStringUtil.isNullorEmpty(NewPasswordtwo.getText().toString())){
            		tv_notice.setText("请确认新密码");
            		tv_notice.setVisibility(View.VISIBLE);
            	}else if(OldPassword.getText().toString().equals(NewPasswordone.getText().toString())){
            		tv_notice.setText("新密码不能为旧密码");
            		tv_notice.setVisibility(View.VISIBLE);
            	}else if(!TTStringUtil.isNullorEmpty(NewPasswordone.getText().toString())
            			&&!TTStringUtil.isNullorEmpty(NewPasswordtwo.getText().toString())
            			&&!NewPasswordone.getText().toString().equals(NewPasswordtwo.getText().toString())){
            		tv_notice.setText("重新填写新密码，新密码不匹配");
            		tv_notice.setVisibility(View.VISIBLE);  
            	}else if("000000".equals(NewPasswordone.getText().toString())){
            		tv_notice.setText("新密码不能全为零");
            		tv_notice.setVisibility(View.VISIBLE);
            	}else if(!"000000".equals(NewPasswordone.getText().toString())
            			&&!TTStringUtil.isNullorEmpty(OldPassword.getText().toString())
            			&&!TTStringUtil.isNullorEmpty(NewPasswordone.getText().toString())
            			&&!TTStringUtil.isNullorEmpty(NewPasswordtwo.getText().toString())
            			&&NewPasswordone.getText().toString().equals(NewPasswordtwo.getText().toString())
            			&&!TTStringUtil.isNullorEmpty(UserNname.getText().toString())){
            		
            		// All checks passed: the notice is hidden, the request data is set, the task
            		// is started, and the dialog closes without waiting for the result.
            		tv_notice.setVisibility(View.GONE);
            		
            		infoReset.setEmployeeID(UserNname.getText().toString());
                	infoReset.setEmployeePWD(OldPassword.getText().toString());
                	// The confirmed copy is sent; it equals the first new password at this point.
                	infoReset.setEmployeeNewPWD(NewPasswordtwo.getText().toString());
                	
            		new LoginAsyncTask(myloginasynctask.RESET).execute();   
            		
            		alertDialog.dismiss();   
            	}else {
            		tv_notice.setVisibility(View.GONE);
            	}
            }  
        });
		
		alertDialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {  
	        @Override  
	        public void onClick(View v) {  
	        	alertDialog.dismiss();   
	        }  
	    });  
		
		alertDialog.show();
	}
	
	private void Login() {
		// An empty user name is reported before the password, and the network check happens only
		// when both are filled.
		if (TTStringUtil.isNullorEmpty(Username.getText().toString())) {
			Toast.makeText(ArtWorkLoginActivity.this, "必须输入用户名", 1000).show();
		} else if (TTStringUtil.isNullorEmpty(Password.getText().toString())) {
			Toast.makeText(ArtWorkLoginActivity.this, "必须输入密码", 1000).show();
		} else {
			if (TTNetWorkUtil.isNetworkConnected(ArtWorkLoginActivity.this)) {
				infoLogin.setEmployeeID(Username.getText().toString());
				infoLogin.setEmployeePWD(Password.getText().toString());
				new LoginAsyncTask(myloginasynctask.LOGIN).execute();
			} else {
				Toast.makeText(ArtWorkLoginActivity.this, "网络未连接", 1000).show();
			}
		}
	}
	
	/**
	 * Runs one service call off the UI thread. It reads infoLogin or infoReset, which must be set
	 * before execute(), and returns the raw result for onPostExecute to cast.
	 */
	class LoginAsyncTask extends AsyncTask<Void, Void, Object> {
		myloginasynctask logtag;
		VehicleTaskService taskService;

		public LoginAsyncTask(myloginasynctask logtag) {
			this.logtag = logtag;
			// The service is built in the constructor, which runs on the calling thread, before
			// the background work starts.
			taskService = new VehicleTaskService(ArtWorkLoginActivity.this);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			layer.show();
		}

		@Override
        protected void onPostExecute(Object result) {
			// The wait layer is closed first, so it goes away even when the result is null and
			// nothing else is shown.
			layer.closeDialog();
			super.onPostExecute(result);
            switch (logtag) {
            case LOGIN:
            	if (result != null) {
					@SuppressWarnings("unchecked")
					BaseInputEntity<String> entity = (BaseInputEntity<String>) result;
					// A tag of "1" means success. An empty or different tag falls to the failure
					// toast, which appends the entity's message.
					if (!TTStringUtil.isNullorEmpty(entity.getTag()) && entity.getTag().equals("1")) {
						Toast.makeText(ArtWorkLoginActivity.this, entity.getResult(), 1000).show();
						//Set Global Static Param BEGIN
						WorkApp.artWorkUserInfo = infoLogin;
						//Set Global Static Param END
						Intent intent = new Intent();
						intent.setClass(ArtWorkLoginActivity.this, ArtWorkSheetListActivity.class);
	    				// CLEAR_TOP removes activities above an existing instance of the list
	    				// screen in the back stack.
	    				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    			ArtWorkLoginActivity.this.startActivity(intent);
					}
					else {
						Toast.makeText(ArtWorkLoginActivity.this, "登录失败" + entity.getMessage(), 1000)
								.show();
					}
				}
            	break;
            case RESET:
            	if (result != null) {
					@SuppressWarnings("unchecked")
					BaseInputEntity<String> entity = (BaseInputEntity<String>) result;
					if (!TTStringUtil.isNullorEmpty(entity.getTag()) && entity.getTag().equals("1")) {
						Toast.makeText(ArtWorkLoginActivity.this, entity.getMessage(), 1000).show();
					}
					else {
						Toast.makeText(ArtWorkLoginActivity.this, "密码修改失败" + entity.getMessage(), 1000)
								.show();
					}
				}
            	break;
            }
		}
		
		@Override
		protected Object doInBackground(Void... params) {
			// Stays null if logtag matches no case, and then onPostExecute shows nothing.
			Object object = null;
			switch (logtag) {
			case LOGIN:
				object = taskService.LoginCheck(infoLogin);						
				break;
			case RESET:
				object = taskService.PasswordReset(infoReset);						
				break;
			}
			return object;
		}
	}
	
	/**
	 * Shared by Password and both new-password fields. A tap released on the right-hand icon
	 * switches the field between hidden and shown text and swaps the eye icon to match.
	 */
	private View.OnTouchListener myOnTouchListener=new View.OnTouchListener() {  

		@Override  
		public boolean onTouch(View v, MotionEvent event) {  
			EditText et=(EditText)v;  
			// Index 2 of getCompoundDrawables is the right-hand drawable. Fields without one are
			// ignored.
			Drawable drawableRight = et.getCompoundDrawables()[2];  
			if(null != drawableRight && event.getAction() == MotionEvent.ACTION_UP){               
				// Tests whether the release falls within the icon's width from the right edge. For
				// example, width 300, right padding 10 and icon width 40 give a hit only when x >
				// 250.
				if(event.getX() > (et.getWidth() - et.getPaddingRight()- drawableRight.getIntrinsicWidth())){  
					if(et.getInputType()==(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD )){  
						et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);  
						et.setCompoundDrawables(leftpassword, null, rightopen, null);  
						//这个光标的设置是设置光标位置的 
						Editable etable=et.getText();  
						// Changing the input type can move the cursor, so it is put back at the
						// end of the text.
						Selection.setSelection(etable, etable.length());    
					}else{  
						et.setCompoundDrawables(leftpassword, null, rightclose, null);   
						et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );  
					}   
				}   
			}  
			// Returning false lets the EditText still handle the touch itself, for focus and
			// cursor placement.
			return false;  
		}  
	};  
}
