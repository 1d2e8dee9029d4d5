/*
 * Holds one group's chips; select turns the given chip on and each other one off.
 */
package ilia.anrdAcunt.uicomponents;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips of which one is selected at a time.
 */
public class ChipTxtGroup {
    private final List<ChiptxtView> chips = new ArrayList<>();

    public ChipTxtGroup(Context context) {
    }

    void add(ChiptxtView chip) {
        // Adding the same chip twice keeps a single entry.
        if (!chips.contains(chip))
            chips.add(chip);
    }

    void select(ChiptxtView chip) {
        for (ChiptxtView c : chips)
            c.setState(c == chip);
    }
}
