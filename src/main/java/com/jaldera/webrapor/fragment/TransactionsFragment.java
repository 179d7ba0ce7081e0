/*
 * Shows a menu of cards that open the timeline, change-password and settings screens, or exit.
 * onCreateView applies the user's language and binds the views, and onViewCreated attaches a click
 * listener to each card. Timeline and change password open with a shared-element transition from
 * their title text. Settings starts its activity and finishes the current one, and exit asks for
 * confirmation first.
 */
package com.jaldera.webrapor.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldera.webrapor.ChangePasswordActivity;
import com.jaldera.webrapor.R;
import com.jaldera.webrapor.SettingsActivity;
import com.jaldera.webrapor.TimelineActivity;
import com.jaldera.webrapor.util.LanguageHelper;
import com.jaldera.webrapor.util.StaticValues;

public class TransactionsFragment extends Fragment {

    @BindView(R.id.cardTimeline)
    CardView cardTimeline;
    @BindView(R.id.cardChangePassword)
    CardView cardChangePassword;
    @BindView(R.id.cardSettings)
    CardView cardSettings;
    @BindView(R.id.cardFinish)
    CardView cardFinish;
    @BindView(R.id.txtTimeline)
    TextView txtTimeline;
    @BindView(R.id.txtChangePassword)
    TextView txtChangePassword;

    IReportGroupCallback callback;
    public interface IReportGroupCallback{
        void onReportGroupSelected(String groupName);
    }

    @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The language is applied before inflation so the layout's strings use it; this reads
        // StaticValues.reportUser, so the user has to be set by then.
        LanguageHelper.setLanguage(getActivity(), StaticValues.reportUser.LanguageName);
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(getActivity(), TimelineActivity.class);
                // txtTimeline is the shared element under the name "title"; the animation pairs it
                // with a view of the same transition name in the started activity.
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(getActivity(), txtTimeline, "title");
                startActivity(intent, options.toBundle());
            }
        });

        cardChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                // Same pattern as the timeline card, with txtChangePassword shared under the name
                // "changePassword".
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(getActivity(), txtChangePassword, "changePassword");
                startActivity(intent, options.toBundle());
            }
        });

        cardSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   Intent intent = new Intent(getActivity(), SettingsActivity.class);
                   startActivity(intent);
                   // Finishing removes the current activity, so Back from settings does not return
                   // to this screen.
                   getActivity().finish();
            }
        });

        cardFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialogExit();
            }
        });
    }

    private void dialogExit(){
        AlertDialog.Builder builder = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        // Yes finishes the host activity and No only closes the dialog; the labels are the
        // platform's yes and no strings.
        builder.setMessage(getString(R.string.exitquestions))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private int getContentView() {
        return R.layout.fragment_transactions;
    }
}
