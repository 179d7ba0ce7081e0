// Stand-in for the navigation drawer library's toolbar toggle: only what the app calls.
package nl.psdcompany.duonavigationdrawer.widgets;

import android.app.Activity;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

/**
 * Puts the drawer's navigation icon on the toolbar; tapping it opens or closes the drawer.
 */
public class DuoDrawerToggle {

    private final DuoDrawerLayout drawer;
    private final Toolbar toolbar;
    private final DrawerArrowDrawable arrow;
    private final int openDescRes;
    private final int closeDescRes;

    public DuoDrawerToggle(Activity activity, DuoDrawerLayout drawer, Toolbar toolbar, int openDescRes,
                           int closeDescRes) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openDescRes = openDescRes;
        this.closeDescRes = closeDescRes;
        arrow = new DrawerArrowDrawable(toolbar.getContext());
    }

    /** Shows the icon for the drawer's state and takes the toolbar's navigation taps. */
    public void syncState() {
        boolean open = drawer.isDrawerOpen();
        arrow.setProgress(open ? 1 : 0);
        toolbar.setNavigationIcon(arrow);
        toolbar.setNavigationContentDescription(open ? closeDescRes : openDescRes);
        toolbar.setNavigationOnClickListener(v -> {
            if (drawer.isDrawerOpen()) {
                drawer.closeDrawer();
            } else {
                drawer.openDrawer();
            }
        });
    }
}
