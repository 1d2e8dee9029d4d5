/*
 * Shows the brands from R.array.scrPrinterBrands in a plain list. Tapping one stores it as the
 * active printer, sets RESULT_OK and closes the screen.
 */
package ilia.anrdAcunt.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ilia.anrdAcunt.util.HlpAppCompat;
import ilia.anrdAcunt.util.PrefMng;

/**
 * Picks the printer brand: list position 0..3 is PrefMng.PRN_WOOSIM_SELECTED..PRN_RONGTA_SELECTED.
 */
public class ActPrefPrinterBrand extends HlpAppCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scrPrinterBrand);
        ListView lv = new ListView(this);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.scrPrinterBrands)));
        lv.setOnItemClickListener((parent, view, pos, id) -> {
            // Position 2, for example, saves PRN_WOOSIM_SELECTED + 2. The mapping holds only while
            // the array lists brands in the order of those consecutive constants.
            PrefMng.saveActivePrinter(this, PrefMng.PRN_WOOSIM_SELECTED + pos);
            setResult(RESULT_OK);
            finish();
        });
        setContentView(lv);
    }
}
