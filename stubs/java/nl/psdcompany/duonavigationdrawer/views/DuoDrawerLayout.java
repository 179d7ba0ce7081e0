// Stand-in for the navigation drawer library's layout: only what the app calls.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import nl.psdcompany.duonavigationdrawer.R;
import nl.psdcompany.duonavigationdrawer.widgets.DuoDrawerToggle;

/**
 * Holds the menu view (tagged @string/tag_menu) and the content (tagged @string/tag_content). Open, the
 * content moves aside and the menu shows beside it; closed, the content shows alone.
 */
public class DuoDrawerLayout extends FrameLayout {

    private View menuView;
    private View contentView;
    private boolean open;
    private DuoDrawerToggle toggle;

    public DuoDrawerLayout(Context context) {
        super(context);
    }

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        String menuTag = getContext().getString(R.string.tag_menu);
        String contentTag = getContext().getString(R.string.tag_content);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (menuTag.equals(child.getTag())) {
                menuView = child;
            } else if (contentTag.equals(child.getTag())) {
                contentView = child;
            }
        }
        contentView.bringToFront();
        menuView.setVisibility(GONE);
    }

    public View getMenuView() {
        return menuView;
    }

    public boolean isDrawerOpen() {
        return open;
    }

    public void setDrawerListener(DuoDrawerToggle toggle) {
        this.toggle = toggle;
    }

    public void openDrawer() {
        open = true;
        menuView.setVisibility(VISIBLE);
        contentView.setTranslationX(getWidth() * 0.7f);
        changed();
    }

    public void closeDrawer() {
        open = false;
        menuView.setVisibility(GONE);
        contentView.setTranslationX(0);
        changed();
    }

    private void changed() {
        if (toggle != null) {
            toggle.syncState();
        }
    }
}
