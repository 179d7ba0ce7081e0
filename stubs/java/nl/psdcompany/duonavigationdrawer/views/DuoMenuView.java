// Stand-in for the navigation drawer library's menu view: only what the app calls.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import nl.psdcompany.duonavigationdrawer.R;

/**
 * A column of the header (app:header), one view per adapter position, and the footer (app:footer); reports
 * taps on them to its OnMenuClickListener.
 */
public class DuoMenuView extends LinearLayout {

    private final LinearLayout options;
    private OnMenuClickListener listener;

    public DuoMenuView(Context context) {
        this(context, null);
    }

    public DuoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DuoMenuView);
        if (a.hasValue(R.styleable.DuoMenuView_background)) {
            setBackground(a.getDrawable(R.styleable.DuoMenuView_background));
        }
        int header = a.getResourceId(R.styleable.DuoMenuView_header, 0);
        int footer = a.getResourceId(R.styleable.DuoMenuView_footer, 0);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        if (header != 0) {
            View headerView = inflater.inflate(header, this, false);
            headerView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onHeaderClicked();
                }
            });
            addView(headerView);
        }
        options = new LinearLayout(context);
        options.setOrientation(VERTICAL);
        addView(options, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        if (footer != 0) {
            View footerView = inflater.inflate(footer, this, false);
            footerView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFooterClicked();
                }
            });
            addView(footerView);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(final BaseAdapter adapter) {
        options.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(i, null, this);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOptionClicked(position, adapter.getItem(position));
                }
            });
            options.addView(view);
        }
    }

    public interface OnMenuClickListener {
        void onFooterClicked();

        void onHeaderClicked();

        void onOptionClicked(int position, Object objectClicked);
    }
}
