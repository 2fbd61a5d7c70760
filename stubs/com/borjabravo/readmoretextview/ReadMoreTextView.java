// Stand-in for com.borjabravo:readmoretextview's ReadMoreTextView (not served by Maven Central here).
// Only what the app uses: a text view inflated from a layout and filled with setText
// (HashtagLayoutBinding.description). The collapsed "read more" trimming is not reproduced.
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ReadMoreTextView extends AppCompatTextView {

    public ReadMoreTextView(Context context) {
        super(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
