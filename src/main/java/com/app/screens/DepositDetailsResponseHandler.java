/*
 * Handles the reply that loads one deposit's details, after dismissing the loading dialog. Two
 * success flags are checked: the outer one for the whole reply and an inner one under
 * deposit_details. When both hold, it stores the recaptcha key, builds a DepositDetails, records
 * an optional bank account, saves the payment list to the session and has the activity render. Any
 * false flag, JSON error or request failure toasts an error and goes back.
 */
package com.app.screens;

import android.widget.Toast;

import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.DepositDetails;

import androidx.collection.ArrayMap;

import org.json.JSONException;
import org.json.JSONObject;

class DepositDetailsResponseHandler implements ApiClient.ApiCallback {
	final DepositDetailsActivity activity;
	final LoadingDialog progressDialog;

	DepositDetailsResponseHandler(DepositDetailsActivity activity, LoadingDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onSuccess(final String response) {
		progressDialog.dismiss();
		try {
			JSONObject json = new JSONObject(response);
			if (json.getBoolean("success")) {
				// The recaptcha key is stored before the inner check, so it is set even when the
				// deposit is not found.
				activity.recaptchaKey = json.getJSONObject("recaptcha_key").getString("result");
				JSONObject depositResults = json.getJSONObject("deposit_details");
				if (depositResults.getBoolean("success")) {
					JSONObject detailJson = depositResults.getJSONObject("results");
					// A fresh DepositDetails replaces any earlier one. Each get call throws on a
					// missing key, so one absent field aborts into the catch branch, and the
					// fields already set stay in place.
					activity.depositDetails = new DepositDetails();
					activity.depositDetails.setId(detailJson.getInt("id"));
					activity.depositDetails.setInvoiceId(detailJson.getString("invoice_id"));
					activity.depositDetails.setAmount(detailJson.getInt("amount"));
					activity.depositDetails.setAmountStr(detailJson.getString("amount_str"));
					activity.depositDetails.setPaymentId(detailJson.getString("payment_id"));
					activity.depositDetails.setPaymentLogo(detailJson.getString("payment_logo"));
					activity.depositDetails.setPayment(detailJson.getString("payment"));
					activity.depositDetails.setStatus(detailJson.getString("status"));
					activity.depositDetails.setExpiredTime(detailJson.getString("expired_time"));
					activity.depositDetails.setSuccess(detailJson.getBoolean("is_success"));
					activity.depositDetails.setInProcess(detailJson.getBoolean("is_in_process"));
					activity.depositDetails.setWaitingPayment(detailJson.getBoolean("is_waiting_payment"));
					activity.depositDetails.setRefund(detailJson.getBoolean("is_refund"));
					activity.depositDetails.setExpired(detailJson.getBoolean("is_expired"));
					activity.depositDetails.setDate(detailJson.getString("date"));
					// bank_account is optional. When it is absent, bankAccount keeps whatever
					// value it already had.
					if (detailJson.has("bank_account")) {
						activity.bankAccount = new ArrayMap<>();
						activity.bankAccount.put("account", detailJson.getJSONObject("bank_account").getString("account"));
						activity.bankAccount.put("name", detailJson.getJSONObject("bank_account").getString("name"));
					}
					// The payments come from the outer reply, not from deposit_details, and are
					// saved before the details are shown.
					activity.session.savePayments(json.getJSONObject("payments").getJSONArray("results"));
					activity.showDepositDetails();
				} else {
					Toaster.makeText(activity.context, activity.getString(R.string.deposit_not_found),
						Toast.LENGTH_LONG, Toaster.ERROR).show();
					activity.onBackPressed();
				}
			} else {
				Toaster.makeText(activity.context, json.getString("message"), Toast.LENGTH_LONG, Toaster.ERROR).show();
				activity.onBackPressed();
			}
		} catch (JSONException e) {
			Toaster.makeText(activity.context, e.getMessage(), Toast.LENGTH_LONG, Toaster.ERROR).show();
			activity.onBackPressed();
		}
	}

	@Override
	public void onFailure(String errorMessage) {
		progressDialog.dismiss();
		Toaster.makeText(activity.context, errorMessage, Toast.LENGTH_LONG, Toaster.ERROR).show();
		activity.onBackPressed();
	}
}
