/*
 * Builds and shows a custom toast inside the constructor. It inflates the toast layout, sets the
 * icon picked by the type index and the message text, and shows the toast with the given duration
 * or with Toast.LENGTH_LONG.
 */
package com.jaldera.webrapor.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldera.webrapor.R;

/**
 * The app's own toast: an icon for its kind, fail (0), success (1) or information (2), and the
 * message. It shows on creation.
 */
public class RobotposToast {
    /**
     * Indexed directly by type, so only 0, 1 and 2 are valid; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] ICONS = {R.drawable.fail, R.drawable.success, R.drawable.information};

    public RobotposToast(Context context, int type, String message) {
        this(context, type, message, Toast.LENGTH_LONG);
    }

    public RobotposToast(Context context, int type, String message, int duration) {
        // Inflated without a parent because the Toast takes the view as its own.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_robotpos, null);
        ((ImageView) view.findViewById(R.id.imgIcon)).setImageResource(ICONS[type]);
        ((TextView) view.findViewById(R.id.txtMessage)).setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
