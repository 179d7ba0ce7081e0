// Stand-in for the navigation drawer library's menu option: only what the app calls.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One menu row: an icon and a text; selected, it is highlighted (and shows the selector icon when it has one).
 */
public class DuoOptionView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;
    private Drawable icon;
    private Drawable selectorIcon;

    public DuoOptionView(Context context) {
        super(context);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad / 2, pad, pad / 2);
        iconView = new ImageView(context);
        iconView.setPadding(0, 0, pad, 0);
        addView(iconView);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        addView(textView);
    }

    public void bind(String text, Drawable icon, Drawable selectorIcon) {
        this.icon = icon;
        this.selectorIcon = selectorIcon;
        textView.setText(text);
        showIcon();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? 0x40FFFFFF : Color.TRANSPARENT);
        textView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        showIcon();
    }

    private void showIcon() {
        Drawable shown = isSelected() && selectorIcon != null ? selectorIcon : icon;
        iconView.setImageDrawable(shown);
        iconView.setVisibility(shown == null ? View.GONE : View.VISIBLE);
    }
}
