/*
 * Shows profile details in a view built once and reused; each setter writes one value into its
 * field. Every setter reads rootView, so none of them may be called before onCreateView has run.
 * Tapping the account type row opens the reseller link. setAccountStatus also makes the status row
 * open the verifications screen.
 */
package com.w38s.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetix.app.R;

public class AccountProfileFragment extends androidx.fragment.app.Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the built view keeps the values already written by the setters.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.account_profile_fragment, container, false);
        rootView.findViewById(R.id.jenisAkunLayout).setOnClickListener(new ResellerClickListener(this));
        return rootView;
    }

    public void setAddress(String address) {
        ((TextView) rootView.findViewById(R.id.alamat)).setText(address);
    }

    public void setEmail(String email) {
        ((TextView) rootView.findViewById(R.id.email)).setText(email);
    }

    public void setAccountType(String accountType) {
        // Only "Reseller" swaps the icon; any other type keeps the icon from the layout.
        if (accountType.equals("Reseller")) {
            ((ImageView) rootView.findViewById(R.id.icon6)).setImageDrawable(getResources().getDrawable(R.drawable.ic_reseller));
        }
        ((TextView) rootView.findViewById(R.id.jenisAkun)).setText(accountType);
    }

    public void setGender(String gender) {
        // Only "Perempuan" swaps in the female icon; any other value keeps the icon from the
        // layout.
        if (gender.equals("Perempuan")) {
            ((ImageView) rootView.findViewById(R.id.jenisKelaminIkon)).setImageDrawable(getResources().getDrawable(R.drawable.ic_female));
        }
        ((TextView) rootView.findViewById(R.id.jenisKelamin)).setText(gender);
    }

    public void setFullName(String fullName) {
        ((TextView) rootView.findViewById(R.id.namaLengkap)).setText(fullName);
    }

    public void setPhoneNumber(String phone) {
        ((TextView) rootView.findViewById(R.id.nomorHP)).setText(phone);
    }

    public void setAccountStatus(String status) {
        // Any status other than "Terverifikasi" gets the close icon.
        if (!status.equals("Terverifikasi")) {
            ((ImageView) rootView.findViewById(R.id.statusAkunIkon)).setImageDrawable(getResources().getDrawable(R.drawable.ic_close_black_24dp));
        }
        ((TextView) rootView.findViewById(R.id.statusAkun)).setText(status);
        // The status row becomes clickable only once a status has been set.
        rootView.findViewById(R.id.statusAkunLayout).setOnClickListener(new VerificationClickListener(this));
    }

    public void setRegistrationDate(String registrationDate) {
        ((TextView) rootView.findViewById(R.id.tanggalMendaftar)).setText(registrationDate);
    }

    public void setUsername(String username) {
        ((TextView) rootView.findViewById(R.id.username)).setText(username);
    }
}
