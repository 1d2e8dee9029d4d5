/*
 * Reads a feature-list reply from the server and, on success, turns each entry into a product and
 * opens a picker screen for the user. The reply is read from jsonResponse, which the base-class
 * request fills. A failure shows a message and then defers to the subclass through
 * handleNoDataError.
 */
package ilia.anrdAcunt.kpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ilia.anrdAcunt.buyExtras.buyFeature.ActPickFeature;
import ilia.anrdAcunt.buyExtras.buyFeature.KInAppProduct;
import ilia.anrdAcunt.ui.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jalsadex.anrdlib.util.MessDlg;

public abstract class GetSubsList extends ReqFeaturesDet {
	private Activity act;
	private final int onActResultCode;

	public GetSubsList(Context contx, String appPackageForVerify,
			String urlGetSubsListBase, String[] featureList, int onActResultCode)
			throws Exception {
		super(contx, appPackageForVerify, urlGetSubsListBase, featureList);
		// The context must be an Activity because the picker is started for a result; a plain
		// Context fails this cast in the constructor.
		act = (Activity) contx;
		this.onActResultCode = onActResultCode;
	}

	protected void analyzeResponse() throws JSONException {
		// Any status other than "SUCCESS" is treated as a reply with no data.
		if (jsonResponse.getString("status").equals("SUCCESS"))// ---no error
		{
			ArrayList<KInAppProduct> inAppProductsList = new ArrayList<KInAppProduct>();
			JSONArray jDetails = jsonResponse.getJSONArray("details");
			for (int i = 0; i < jDetails.length(); i++) {
				JSONObject jCurrFeatureDet = jDetails.getJSONObject(i);
				inAppProductsList.add(new KInAppProduct(jCurrFeatureDet
						.getString("feature"),
						jCurrFeatureDet.getString("productName"),
						jCurrFeatureDet.getString("price"),
						jCurrFeatureDet.getDouble("priceNum"),
						jCurrFeatureDet.getString("priceCurr")));
			}// end for each feature---
			// ---let the user pick from the feature list
			Intent intent = new Intent(act, ActPickFeature.class);
			intent.putExtra("ActPickFeature.FEATURE_LIST", inAppProductsList);
			// The chosen feature comes back to the calling activity's onActivityResult under
			// onActResultCode.
			act.startActivityForResult(intent, onActResultCode);
		} else// --- no data error
		{
			MessDlg.simpleMess(act, act
					.getString( R.string.strNODateTryAgain));
			handleNoDataError();
		}
		
	}

	/**
	 * Called after the no-data message has been shown, so subclasses only need to handle recovery.
	 */
	protected abstract void handleNoDataError();
}
