// Stand-in for the library class.
package cn.refactor.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * This is a plain CheckBox, unlike the library's view, which reads its own attributes such as
 * check colours and animation duration and draws an animated tick.
 */
public class SmoothCheckBox extends CheckBox {

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
