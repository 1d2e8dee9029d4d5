package ilia.anrdAcunt.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for amounts; TotalSumAdap writes them with separators.
 */
public class FntMoneyTxtView extends TextView {
    public FntMoneyTxtView(Context context) {
        super(context);
    }

    public FntMoneyTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
