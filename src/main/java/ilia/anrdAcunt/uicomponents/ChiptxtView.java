package ilia.anrdAcunt.uicomponents;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text chip; a tap selects it and clears the other chips of its group, then the click
 * listener runs.
 */
public class ChiptxtView extends TextView {
    private ChipTxtGroup group;

    public ChiptxtView(Context context) {
        super(context);
        setState(false);
    }

    public ChiptxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(false);
    }

    public void setGroup(ChipTxtGroup group) {
        this.group = group;
        group.add(this);
    }

    public void setState(boolean selected) {
        setSelected(selected);
        setBackgroundColor(selected ? 0xFF3F51B5 : Color.TRANSPARENT);
        setTextColor(selected ? Color.WHITE : Color.DKGRAY);
    }

    @Override
    public boolean performClick() {
        if (group != null)
            group.select(this);
        else
            setState(true);
        return super.performClick();
    }
}
