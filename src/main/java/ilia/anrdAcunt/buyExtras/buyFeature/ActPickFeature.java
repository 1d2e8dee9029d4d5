/*
 * Shows a list screen of the products passed in FEATURE_LIST and hands back the sku of the one
 * tapped. Each row is the product name and its price text, separated by two spaces, and rows are
 * built in list order.
 */
package ilia.anrdAcunt.buyExtras.buyFeature;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ilia.anrdAcunt.util.HlpAppCompat;

import java.util.ArrayList;

/**
 * Lists the products given in FEATURE_LIST; the chosen one's sku is returned in FEATURE with RESULT_OK.
 */
public class ActPickFeature extends HlpAppCompat {
    public static final String FEATURE_LIST = "ActPickFeature.FEATURE_LIST";
    public static final String FEATURE = "ActPickFeature.FEATURE";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<KInAppProduct> products = (ArrayList<KInAppProduct>) getIntent().getSerializableExtra(FEATURE_LIST);
        ArrayList<String> rows = new ArrayList<>();
        for (KInAppProduct p : products) {
            rows.add(p.getProductName() + "  " + p.getPrice());
        }
        ListView lst = new ListView(this);
        lst.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        lst.setOnItemClickListener((parent, view, pos, id) -> {
            // pos indexes the same list the rows came from, so this is the sku of the tapped row;
            // leaving by back sets no result.
            setResult(RESULT_OK, new Intent().putExtra(FEATURE, products.get(pos).getSku()));
            finish();
        });
        setContentView(lst);
    }
}
