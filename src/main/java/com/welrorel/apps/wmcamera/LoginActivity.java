/*
 * Login screen: onCreate wires click and focus listeners to the privacy and agreement links, the
 * mobile number field, the send-code button, the code field and the login button, and passes this
 * activity to the listeners that take one. The public fields expose the preferences, their editor
 * and the input views, so those listeners can read and write them. If MyAppPreferences already
 * holds a mobile number, the user skips login and goes to MainActivity. The two onClick methods
 * each open WebViewActivity with a url, a title and a from extra.
 */
package com.welrorel.apps.wmcamera;

import app.listeners.LoginPrivacyClickListener;
import app.listeners.LoginAgreementClickListener;
import app.listeners.LoginHintFocusListener;
import app.listeners.SendSmsClickListener;
import app.listeners.HintFocusListener;
import app.listeners.LoginClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.welrorel.apps.wmcamera.setting.WebViewActivity;

public class LoginActivity extends AppCompatActivity {
    public final String logTag = "LoginActivity";
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public EditText mobileNumberEditText;
    public Button sendVerifyCodeButton;
    public EditText verifyCodeEditText;
    public String userId, verifyCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login);
        TextView tvUserPrivacy = findViewById(R.id.tvUserPrivacy);
        tvUserPrivacy.setOnClickListener(new LoginPrivacyClickListener(this));
        TextView tvUserAgreement = findViewById(R.id.tvUserAgreement);
        tvUserAgreement.setOnClickListener(new LoginAgreementClickListener(this));

        preferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        // A single editor is created here and kept in a field so every later write goes through
        // it; under SharedPreferences rules nothing is stored until commit or apply is called on
        // it.
        preferencesEditor = preferences.edit();
        String key = getString(R.string.mobile_number);
        String mobileNumber = preferences.getString(key, "");
        // An empty default means no number was ever saved, and any non-empty value counts as
        // logged in. After finish the rest of onCreate still runs, so every view below is bound
        // either way.
        if (!mobileNumber.equals("")) {
            //直接进入拍摄界面, 主界面
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        mobileNumberEditText = findViewById(R.id.txtMobileNumber);
        mobileNumberEditText.setOnFocusChangeListener(new LoginHintFocusListener());

        sendVerifyCodeButton = findViewById(R.id.btnSendVerifyCode);
        sendVerifyCodeButton.setOnClickListener(new SendSmsClickListener(this));

        verifyCodeEditText = findViewById(R.id.txtVerifyCode);
        verifyCodeEditText.setOnFocusChangeListener(new HintFocusListener());

        Button loginButton = findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    public void onClickUserAgreement(View view) {
        String agreementUrl = getString(R.string.user_agreement);
        Intent intent = new Intent(this, WebViewActivity.class);
        // The url extra is the text of the user_agreement string resource, passed unchanged as the
        // page to load.
        intent.putExtra("url", agreementUrl);
        intent.putExtra("title", "用户协议");
        intent.putExtra("from", "LoginActivity");
        startActivity(intent);
    }

    /**
     * Same as onClickUserAgreement but for the privacy policy resource, titled "Privacy policy".
     */
    public void onClickUserPrivacy(View view) {
        String privacyUrl = getString(R.string.privacy_policy);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", privacyUrl);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("from", "LoginActivity");
        startActivity(intent);
    }
}
