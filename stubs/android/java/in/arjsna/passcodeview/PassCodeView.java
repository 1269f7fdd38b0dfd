// Stand-in for in.arjsna:passcodeviewlib (not served here): a digit-only entry field (6 digits
// unless the layout sets android:maxLength) that reports its text on every change.
package in.arjsna.passcodeview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PassCodeView extends AppCompatEditText {
    private TextChangeListener textChangeListener;
    private int normalColor;

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        if (this.getFilters().length == 0) {
            this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
        this.normalColor = this.getCurrentTextColor();
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                PassCodeView.this.setTextColor(PassCodeView.this.normalColor);
                if (PassCodeView.this.textChangeListener != null) {
                    PassCodeView.this.textChangeListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /** Marks the entry as wrong; with reset the digits are cleared for a new try. */
    public void setError(boolean reset) {
        if (reset) {
            this.reset();
        }
        this.setTextColor(Color.RED);
        this.setHintTextColor(Color.RED);
    }

    public void reset() {
        this.setText("");
        this.setHintTextColor(this.normalColor);
    }

    public interface TextChangeListener {
        void onTextChanged(String text);
    }
}
