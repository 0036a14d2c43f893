/*
 * Sends a POST to the Login service with Username, Password and DeviceIMEI and reports a UserModel
 * plus an error code to an OnLoginCompleted listener. On ErrorCode 0 it also writes the username,
 * the password the caller passed and a logged-in flag into static fields of Constants, where other
 * code can read them. Each outcome calls the listener once; failures pass null with either the
 * server's code or -1.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;

import fpt.inf.rad.core.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;
import v2.rad.inf.mobimap.service.CallServiceTask;
import v2.rad.inf.mobimap.service.JSONParsing;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class Login implements AsyncTaskCompleteListener<String> {
	private static final String LOGIN = "Login";
	private OnLoginCompleted listener;
	private static final String TAG_LOGIN_IS_INSIDE_ACCOUNT = "isInsideAccount";
	private static final String TAG_LOGIN_USERNAME = "Username";
	private static final String TAG_LOGIN_IS_ACTIVE = "IsActive";
	private Context mContext;
	/**
	 * Holds paramValues[1], the value sent under the Password key, until a successful reply copies
	 * it to Constants.PASS.
	 */
	private String tam;

	public interface OnLoginCompleted {
		void onLoginCompleted(UserModel loginModel, int erroCode);
	}

	public Login(final Context context, final String[] paramValues, OnLoginCompleted listener) {
		mContext = context;
		this.listener = listener;
		String[] keyWords = {"Username", "Password", "DeviceIMEI"};
		CallServiceTask task = new CallServiceTask(mContext, LOGIN, keyWords, paramValues, "POST", "", this);
		// Read before execute(), so paramValues needs at least two entries, or the constructor
		// throws before any request is sent.
		tam = paramValues[1];
		task.execute();
	}

	private void handleLoginResult(String result) {
		if (result != null) {
			if (Common.isJSONValid(result)) {
				JSONObject jsonObj = JSONParsing.getJsonObj(result);
				JSONObject jsonObject;
				UserModel loginModel = new UserModel();
				try {
					jsonObject = jsonObj.getJSONObject("ResponseResult");
					int error = jsonObject.getInt("ErrorCode");
					if (error == 0) {
						JSONObject jsonResult = jsonObject.getJSONObject("Result");
						loginModel.setUsername(jsonResult.getString(TAG_LOGIN_USERNAME));
						loginModel.setIsActive(jsonResult.getInt(TAG_LOGIN_IS_ACTIVE));
						loginModel.setIsInsideAccount(jsonResult.getInt(TAG_LOGIN_IS_INSIDE_ACCOUNT));
						Constants.USERNAME = loginModel.getUsername();
						Constants.PASS = tam;
						Constants.IS_LOGIN = true;
					} else {
						Common.alertDialog(jsonObject.getString("Message"), mContext);
						// A rejected login passes null together with the server's ErrorCode.
						loginModel = null;
					}
					listener.onLoginCompleted(loginModel, error);
				} catch (JSONException e) {
					e.printStackTrace();
					Common.alertDialog(mContext.getResources().getString(R.string.msg_error_data1), mContext);
					// -1 is used for every failure without a server ErrorCode: a JSON parse error,
					// text that is not valid JSON, or a null response.
					listener.onLoginCompleted(null, -1);
				}
			} else {
				Common.alertDialog(mContext.getResources().getString(R.string.msg_login_fail), mContext);
				listener.onLoginCompleted(null, -1);
			}
		} else {
			Common.alertDialog(mContext.getResources().getString(R.string.msg_login_fail), mContext);
			listener.onLoginCompleted(null, -1);
		}
	}

	@Override
	public void onTaskComplete(String result) {
		handleLoginResult(result);
	}
}
