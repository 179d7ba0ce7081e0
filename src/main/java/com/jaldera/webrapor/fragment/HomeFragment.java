/*
 * Shows a web page in a WebView inside a swipe-to-refresh layout, with a progress dialog covering
 * each load. The address is the stored "url" preference followed by a login path that carries
 * StaticValues.userKey. Before the first load, handleViews hides the WebView and shows the dialog.
 * The WebViewClient's finish and error callbacks dismiss the dialog, and a pull to refresh hides
 * the page and loads it again.
 */
package com.jaldera.webrapor.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldera.webrapor.R;
import com.jaldera.webrapor.util.LanguageHelper;
import com.jaldera.webrapor.util.SharedPreferencesHandler;
import com.jaldera.webrapor.util.StaticValues;

public class HomeFragment extends Fragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.swipeMain)
    SwipeRefreshLayout swipeMain;

    ProgressDialog dialog;
    String url = "";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        LanguageHelper.setLanguage(getActivity(), StaticValues.reportUser.LanguageName);
        // The dialog is created here because handleViews shows it in onViewCreated and the client
        // callbacks dismiss it.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.plswait));
        dialog.setCancelable(true);

        View root = layoutInflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handleViews();
        loadUrl();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // handle error
                view.setVisibility(View.GONE);
                // After an error the page stays hidden until a later load finishes.
                dialog.dismiss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished load shows the page and ends both the progress dialog and the
                // swipe spinner.
                webView.setVisibility(View.VISIBLE);
                dialog.dismiss();
                super.onPageFinished(view, url);
                swipeMain.setRefreshing(false);
            }

        });

        swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the old page while the reload runs, the same way as on the first load.
                webView.setVisibility(View.GONE);
                dialog.show();
                loadUrl();
            }
        });
    }

    private void handleViews() {
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);

        webView.setVisibility(View.GONE);
        dialog.show();
    }

    public void loadUrl() {
        url = SharedPreferencesHandler.readSharedPreferences(getActivity(), "url");
        // For example, a stored value "abc" gives "abc/Login.aspx?Key=" followed by the user key;
        // the stored value must therefore not end in a slash.
        url = url + "/Login.aspx?Key=" + StaticValues.userKey;
        webView.loadUrl(url);
    }

    private int getContentView() {
        return R.layout.fragment_home;
    }
}
