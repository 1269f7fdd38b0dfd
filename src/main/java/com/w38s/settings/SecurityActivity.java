/*
 * onCreate reads the Account passed in the "account" extra and shows its OTP choice and two
 * switches. submit turns these back into the strings the server takes. After a successful save,
 * the same Account object is updated and returned as the activity result, so the caller gets the
 * new values without reloading. The intent must carry an Account, because onCreate dereferences it
 * without a check.
 */
package com.w38s.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Account;

import java.util.Map;

/**
 * The account's security options (its "data" part): login OTP channel ("" off, "sms", "email"),
 * notification of logins, and the password check on orders ("yes"/"no"); sent to "edit-security".
 */
public class SecurityActivity extends SettingsScreen {
    Account account;
    RadioGroup otpGroup;
    SwitchMaterial loginNotifySwitch;
    SwitchMaterial orderVerifySwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = (Account) getIntent().getSerializableExtra("account");
        setupScreen(R.layout.settings_security_activity);
        otpGroup = findViewById(R.id.otp);
        loginNotifySwitch = findViewById(R.id.login_notify);
        orderVerifySwitch = findViewById(R.id.order_verify_password);

        Account.Security security = account.getSecurity();
        String otp = security.getOtp();
        // Any OTP value other than "sms" or "email", including null or "", selects the off button.
        otpGroup.check("sms".equals(otp) ? R.id.otp_sms : "email".equals(otp) ? R.id.otp_email : R.id.otp_off);
        loginNotifySwitch.setChecked(security.isLoginNotify());
        orderVerifySwitch.setChecked("yes".equals(security.getOrderVerifyPassword()));
        findViewById(R.id.button).setOnClickListener(v -> submit());
    }

    final void submit() {
        int checked = otpGroup.getCheckedRadioButtonId();
        // This reverses the mapping above. The off button, or no button checked (id -1), sends ""
        // to turn OTP off.
        String otp = checked == R.id.otp_sms ? "sms" : checked == R.id.otp_email ? "email" : "";
        boolean loginNotify = loginNotifySwitch.isChecked();
        String orderVerify = orderVerifySwitch.isChecked() ? "yes" : "no";

        Map<String, String> params = session.getAuthParams();
        params.put("otp", otp);
        // Login notify is sent as "1"/"0", while order verification is sent as "yes"/"no". Each
        // field keeps its own encoding.
        params.put("login_notify", loginNotify ? "1" : "0");
        params.put("order_verify_password", orderVerify);
        // The saved values go back to the settings screen in its copy of the account.
        send("edit-security", params, () -> {
            // Runs only after the server reports success and writes the values captured above, so
            // a rejected save leaves the account object unchanged.
            account.getSecurity().setOtp(otp);
            account.getSecurity().setLoginNotify(loginNotify);
            account.getSecurity().setOrderVerifyPassword(orderVerify);
            setResult(RESULT_OK, new Intent().putExtra("account", account));
        });
    }
}
