// Stand-in for the pass code view library: only what the app calls.
package in.arjsna.passcodeview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for a 4-digit code that reports its whole text on each change; setError(true) clears it and shows
 * a red hint.
 */
public class PassCodeView extends AppCompatEditText {

    private final ColorStateList hintColors;
    private TextChangeListener listener;

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        setGravity(Gravity.CENTER);
        setHint("••••");
        hintColors = getHintTextColors();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /** true: clears the digits and shows the hint in red; false: the plain hint again. */
    public void setError(boolean error) {
        if (error) {
            getText().clear();
        }
        setHintTextColor(error ? ColorStateList.valueOf(Color.RED) : hintColors);
    }

    public interface TextChangeListener {
        void onTextChanged(String text);
    }
}
