/*
 * A RadioButton subclass that adds only the two standard view constructors, the shorter one
 * delegating with null attributes.
 */
package cn.evmerix.freelove.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Main tab button.
 */
public class RedPointRadioButton extends RadioButton {

    public RedPointRadioButton(Context context) {
        this(context, null);
    }

    public RedPointRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
