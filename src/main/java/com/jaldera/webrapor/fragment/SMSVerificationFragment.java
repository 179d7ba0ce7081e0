/*
 * Shows a dialog with a passcode field and compares what the user types with the code passed in
 * through the arguments, together with the company being verified. When four characters match, the
 * host activity's ISMSVerificationCallback gets the company with true and the dialog closes. A
 * mismatch only puts the field into its error state. Back closes the dialog without any callback.
 * The activity must implement the interface, or onAttach throws.
 */
package com.jaldera.webrapor.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldera.webrapor.R;
import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.util.LanguageHelper;
import com.jaldera.webrapor.util.StaticValues;

import in.arjsna.passcodeview.PassCodeView;

public class SMSVerificationFragment extends DialogFragment {

    @BindView(R.id.passwordView)
    PassCodeView passwordView;
    @BindView(R.id.btnBack)
    Button btnBack;
    /**
     * Set in onAttach and used only after a successful match.
     */
    ISMSVerificationCallback callback;
    /**
     * The expected code, read from the "password" argument in onViewCreated.
     */
    String password;
    Company company;

    public SMSVerificationFragment() {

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
            // the message.
            callback = (ISMSVerificationCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }


    /**
     * Packs the company and the expected code under "company" and "password", the keys that
     * onViewCreated reads.
     */
    public static SMSVerificationFragment newInstance(Company _company, String _smsPassword) {
        SMSVerificationFragment fragment = new SMSVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("company", _company);
        bundle.putString("password", _smsPassword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the user's language before inflating; StaticValues.reportUser must already be set.
        LanguageHelper.setLanguage(getActivity(), StaticValues.reportUser.LanguageName);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The title feature has to be removed before content is added, hence before inflation.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View root = layoutInflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, root);
        getDialog().setCanceledOnTouchOutside(false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        company = (Company) getArguments().getSerializable("company");
        password = getArguments().getString("password");

        passwordView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // Compares only once exactly four characters are entered; for example, "123" does
                // nothing, and "1234" against a stored "1234" completes. A stored code of any
                // other length can never match.
                if (text.length() == 4) {
                    if (text.equals(password)) {
                        callback.onSmsVerificationDone(company, true);
                        closeDialog();
                    } else {
                        // The dialog stays open after a mismatch so the user can enter the code
                        // again.
                        passwordView.setError(true);
                    }
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here sends no callback, so the activity is not told that verification
                // was abandoned.
                closeDialog();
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

        // Uses 95% of both screen sides; for example, 1080 x 1920 px gives 1026 x 1824 px.
        window.setLayout((int) (getActivity().getResources().getDisplayMetrics().widthPixels * .95),
                (int) (getActivity().getResources().getDisplayMetrics().heightPixels * .95));
        window.setGravity(Gravity.CENTER);
    }

    private void closeDialog() {
        // Checks for a null dialog before dismissing, and dismisses only while it is showing.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    private int getContentView() {
        return R.layout.fragment_sms_verification;
    }

    //region Callbacks
    public interface ISMSVerificationCallback {
        /**
         * This class only ever passes true for isVerified.
         */
        void onSmsVerificationDone(Company company, boolean isVerified);
    }
    //endregion
}
