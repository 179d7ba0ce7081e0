/*
 * Shows a list of Company entries in a dialog and reports the user's pick or removal to the host
 * activity. newInstance packs the list and a remove flag into the arguments, and onCreateView
 * inflates and binds the views. onViewCreated reads the arguments back and builds the adapter with
 * this fragment as its callback, and onStart sizes the window. Adapter events return through
 * onCompanyItemSelected and onCompanyItemRemoved, which forward list indexes to the activity's
 * ISelectCompanyCallback and then dismiss the dialog; a removal is confirmed in a second dialog
 * first.
 */
package com.jaldera.webrapor.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldera.webrapor.R;
import com.jaldera.webrapor.adapter.CompanyAdapter;
import com.jaldera.webrapor.model.Company;
import com.jaldera.webrapor.util.LanguageHelper;
import com.jaldera.webrapor.util.StaticValues;

import java.util.ArrayList;

public class SelectCompanyFragment extends DialogFragment implements CompanyAdapter.ICompanyAdaterCallback{

    @BindView(R.id.rvCompany)       RecyclerView rvCompany;
    @BindView(R.id.btnBack)         Button btnBack;
    ArrayList<Company> companyList;
    CompanyAdapter companyAdapter;
    /**
     * Set in onAttach from the host activity; both selections and confirmed removals are reported
     * through it.
     */
    ISelectCompanyCallback callback;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCompanyItemRemoved(final int index) {
        // Removal is not forwarded straight away; dialogRemove asks the user to confirm first.
        dialogRemove(index);
    }

    @Override
    public void onCompanyItemSelected(int index) {
        // The index refers to companyList as passed to newInstance, so the activity resolves it
        // against the list it supplied.
        callback.onCompanySelected(index);
        closeDialog();
    }

    /**
     * Implemented by the host activity; each index is a position in the list given to newInstance.
     */
    public interface ISelectCompanyCallback{
        void onCompanySelected(int index);
        void onCompanyRemoved(int index);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity has to implement ISelectCompanyCallback, otherwise attaching
            // throws a ClassCastException that carries the activity's text.
            callback =(ISelectCompanyCallback) activity;
        }catch (ClassCastException ex){
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * The list travels as a Serializable argument, so Company must stay Serializable; the boolean
     * is passed to the adapter as showRemove.
     */
    public static SelectCompanyFragment newInstance(ArrayList<Company> list, boolean showRemove) {

        SelectCompanyFragment f = new SelectCompanyFragment();

        Bundle args= new Bundle();
        args.putSerializable("companyList",list);
        args.putBoolean("type", showRemove);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applies the user's language before inflation so the layout's strings resolve in that
        // locale; this needs StaticValues.reportUser to be set.
        LanguageHelper.setLanguage(getActivity(), StaticValues.reportUser.LanguageName);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A window feature has to be requested before content is added, so it is done here
            // ahead of inflation; it removes the dialog's title bar.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        // Touches outside the dialog no longer dismiss it, so it closes through Back, a selection
        // or a confirmed removal.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The keys match those written in newInstance; "type" holds the showRemove flag.
        companyList =(ArrayList<Company>) getArguments().getSerializable("companyList");
        boolean showRemove =  getArguments().getBoolean("type");
        // The adapter gets the same list instance, so the indexes it reports line up with
        // companyList as used in dialogRemove.
        companyAdapter = new CompanyAdapter(companyList,showRemove,this);
        rvCompany.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCompany.setAdapter(companyAdapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized here, once the dialog exists, and not during view creation.
        setDialogWindowWidthHeight();
    }

    private int getContentView() {
        return R.layout.fragment_select_company;
    }

    private void setDialogWindowWidthHeight() {
        Window window = getDialog().getWindow();
        // 95% of the screen width and 90% of its height; for example, a 1080x1920 px screen gives
        // a 1026x1728 window.
        window.setLayout((int) (getActivity().getResources().getDisplayMetrics().widthPixels * .95), (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.9));
        window.setGravity(Gravity.CENTER);
    }

    private void closeDialog() {
        // Skips dismiss when the dialog is no longer showing.
        if (getDialog().isShowing())
            getDialog().dismiss();
    }

    /**
     * The message is built from the companyFullName at index. OK forwards the removal and closes
     * the list dialog, and Cancel leaves the list open. setCancelable(false) means only the
     * buttons close this prompt.
     */
    private void dialogRemove(final int index){
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(companyList.get(index).companyFullName+" isimli firmayı listeden kaldırmak istiyor musunuz?")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCompanyRemoved(index);
                        closeDialog();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .show();
    }
}
