/*
 * Shows a dialog where the user enters an email and password for a company, either a new one given
 * by full name, URL and short name or an existing Company passed in whole. The newInstance
 * factories store these values in the arguments bundle, and onViewCreated reads them back, fills
 * in the fields for an existing company and wires the two buttons. On OK, validateLogin must pass;
 * then a Company is built or updated and handed to the hosting activity through
 * IAddCompanyCallback, with isEdit telling the two cases apart. The host activity must implement
 * that interface, or onAttach throws, and onStart resizes the window each time the dialog starts.
 */
package com.jaldera.webrapor.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldera.webrapor.R;
import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.util.LanguageHelper;
import com.jaldera.webrapor.util.RobotposToast;
import com.jaldera.webrapor.util.StaticValues;

public class AddCompanyFragment extends DialogFragment {

    @BindView(R.id.txtSelectedCompanyFullName)
    TextView txtSelectedCompanyFullName;
    @BindView(R.id.edtEmail)
    AppCompatEditText edtEmail;
    @BindView(R.id.edtPassword)
    AppCompatEditText edtPassword;
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.btnOk)
    Button btnOk;

    /**
     * Null when the dialog was opened for a new company; set from the arguments in onViewCreated,
     * and created by the OK handler in the new-company case.
     */
    Company company;
    IAddCompanyCallback callback;

    /**
     * These three are copied either from the arguments or from the company in onViewCreated; they
     * fill a new Company and the title text.
     */
    String fullName = "";
    String url = "";
    String shortening = "";

    public AddCompanyFragment() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the callback fails here at attach time, with the activity named in
            // the message, rather than later when OK is pressed.
            callback = (IAddCompanyCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }


    /**
     * Puts no "company" key into the bundle, so onViewCreated finds null there and takes the
     * new-company path.
     */
    public static AddCompanyFragment newInstance(String FullName, String Url, String Shortening) {
        AddCompanyFragment fragment = new AddCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fullName", FullName);
        bundle.putString("url", Url);
        bundle.putString("shortening", Shortening);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Stores only the company, so onViewCreated takes the name, URL and short name from its
     * fields, and OK later reports an edit.
     */
    public static AddCompanyFragment newInstance(Company _company) {
        AddCompanyFragment fragment = new AddCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("company", _company);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the user's language before inflating so that layout strings resolve in that locale;
        // StaticValues.reportUser must already be set when the dialog is shown.
        LanguageHelper.setLanguage(getActivity(), StaticValues.reportUser.LanguageName);
        Window window = getDialog().getWindow();
        if (window != null) {
            // requestFeature has to run before any content is added to the window, which is why it
            // comes before the layout is inflated.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View root = layoutInflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, root);
        // Taps outside the dialog no longer close it; the Back and OK buttons call closeDialog.
        getDialog().setCanceledOnTouchOutside(false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getSerializable returns null when the "company" key is absent, and that null chooses
        // between the two sources below.
        company = (Company) getArguments().getSerializable("company");
        if (company == null) {
            fullName = getArguments().getString("fullName");
            url = getArguments().getString("url");
            shortening = getArguments().getString("shortening");
        } else {
            fullName = company.companyFullName;
            url = company.url;
            shortening = company.shortening;
        }


        if (company != null) {
            // Empty stored values are skipped, so the fields stay blank rather than being set to
            // an empty string.
            if (!TextUtils.isEmpty(company.userName))
                edtEmail.setText(company.userName);

            if (!TextUtils.isEmpty(company.password))
                edtPassword.setText(company.password);
        }

        txtSelectedCompanyFullName.setText(fullName);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure nothing is built and the dialog stays open, with a toast shown
                // instead.
                if (validateLogin()) {
                    if (company == null) {
                        company = new Company();
                        company.password = edtPassword.getText().toString();
                        company.userName = edtEmail.getText().toString();
                        company.isSelected = true;
                        company.url = url;
                        company.companyFullName = fullName;
                        company.shortening = shortening;

                        // false tells the activity that this is a newly created company.
                        callback.onCompanyAdded(false, company);

                    } else {
                        // For an existing company only the credentials change; URL, full name and
                        // short name keep their stored values.
                        company.userName = edtEmail.getText().toString().trim();
                        company.password = edtPassword.getText().toString().trim();

                        callback.onCompanyAdded(true, company);
                    }
                    closeDialog();
                } else {
                    new RobotposToast(getActivity(), 0, getString(R.string.login_validation_failed));
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogWindowWidthHeight();
    }


    private void setDialogWindowWidthHeight() {
        Window window = getDialog().getWindow();

        // Width is 95% of the screen and height wraps the content; for example, a 1080 px wide
        // screen gives (int)(1080 * .95) = 1026 px.
        window.setLayout((int) (getActivity().getResources().getDisplayMetrics().widthPixels * .95), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    private void closeDialog() {
        // Dismisses only while the dialog is showing, so a second call does nothing.
        if (getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    private boolean validateLogin() {
        // Both fields are checked after trimming, so an entry of only spaces counts as empty and
        // fails.
        return edtEmail.getText().toString().trim().length() > 0 &&
                edtPassword.getText().toString().trim().length() > 0;
    }

    //region Callbacks
    public interface IAddCompanyCallback {
        /**
         * isEdit is true only when the dialog was opened with an existing Company.
         */
        void onCompanyAdded(boolean isEdit, Company company);
    }
    //endregion

    private int getContentView() {
        return R.layout.fragment_add_company;
    }
}
