/*
 * Sign-in screen: the button checks the two fields, then a LoginTask posts them to LOGIN_PATH off
 * the main thread. On a reply with Tag "1" the returned UserInfo goes into LoginApplication, which
 * also keeps its token, and the main menu opens in place of this screen. Failures show a toast and
 * leave the screen as it is.
 */
package com.belvodex.hmp_login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.activity.MasterActivity;
import com.belvodex.hmp_login.entity.UserInfo;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.RequestHelper;
import com.google.gson.reflect.TypeToken;
import com.tt.android.util.TTStringUtil;

import java.util.HashMap;
import java.util.Map;

/** Sign-in: checks the user against the backend, keeps his info and opens the main menu. */
public class LoginActivity extends Activity implements View.OnClickListener {
	public static final String LOGIN_PATH = "/api/Login";

	private EditText etUserName;
	private EditText etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		etUserName = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The name is trimmed and the password is not, so spaces in the password count.
		String userName = etUserName.getText().toString().trim();
		String password = etPassword.getText().toString();
		if (TTStringUtil.isNullorEmpty(userName)) {
			Toast.makeText(this, R.string.login_username_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TTStringUtil.isNullorEmpty(password)) {
			Toast.makeText(this, R.string.login_password_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// The name and password arrive as params[0] and params[1], in that order.
		new LoginTask().execute(userName, password);
	}

	private class LoginTask extends AsyncTask<String, Void, BaseInputEntity<UserInfo>> {
		@Override
		protected BaseInputEntity<UserInfo> doInBackground(String... params) {
			// Runs on a background thread; the TypeToken keeps the generic type for parsing the
			// reply.
			Map<String, String> request = new HashMap<String, String>();
			request.put("UserName", params[0]);
			request.put("Password", params[1]);
			return new RequestHelper(LoginActivity.this).postRequest(request, LOGIN_PATH,
					new TypeToken<BaseInputEntity<UserInfo>>() {
					}.getType());
		}

		@Override
		protected void onPostExecute(BaseInputEntity<UserInfo> result) {
			// null means no usable reply came back, so the generic error is shown.
			if (result == null) {
				Toast.makeText(LoginActivity.this, R.string.get_error, Toast.LENGTH_SHORT).show();
			} else if ("1".equals(result.getTag())) {
				LoginApplication.getInstance().setUserinfo(result.getResult());
				startActivity(new Intent(LoginActivity.this, MasterActivity.class));
				// Finishing removes the sign-in screen, so back from the menu does not return to
				// it.
				finish();
			} else {
				Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
