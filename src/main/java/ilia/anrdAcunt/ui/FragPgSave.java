/*
 * Hosts the backup tab, starting local save, restore and save-and-send screens directly. Cloud
 * save and restore run only after validState passes. validState checks three things in order: an
 * active cloud-backup subscription, a network connection and, on Android versions before P, an
 * up-to-date security provider from Google Play services. Each failed check shows a purchase
 * screen or a message and returns false.
 */
package ilia.anrdAcunt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import ilia.anrdAcunt.buyExtras.buyFeature.ActPurchaseSubs;
import ilia.anrdAcunt.buyExtras.buyFeature.FeatureMng;
import ilia.anrdAcunt.buyExtras.buyFeature.IFeatureSKU;
import ilia.anrdAcunt.buyExtras.buyFeature.InternetConnectivity;
import ilia.anrdAcunt.cloudBackup.ActCloudRestore;
import ilia.anrdAcunt.cloudBackup.ActCloudSave;

import org.jalsadex.anrdlib.util.MessDlg;

public class FragPgSave extends Fragment implements View.OnClickListener{

	public static FragPgSave newInstance()
	{
		return new FragPgSave();
	}
	
	
	/**
	 * Declaring an options menu is what makes onCreateOptionsMenu run for this fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
	}

	
	/**
	 * Both menu items must already exist in the menu passed in; they are hidden while this tab is
	 * shown.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		super.onCreateOptionsMenu(menu, inflater);
		
		MenuItem lMnuPdf = menu.findItem(R.id.mnuPdf);
		lMnuPdf.setVisible(false);
		MenuItem lMnuFind = menu.findItem(R.id.mnuSearch);
		lMnuFind.setVisible(false);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View rootView = inflater.inflate(R.layout.fragment_pg_save, container, false);
		rootView.findViewById(R.id.btnSaveSend).setOnClickListener(this);
		rootView.findViewById(R.id.btnSave).setOnClickListener(this);
		rootView.findViewById(R.id.btnLoad).setOnClickListener(this);
		rootView.findViewById(R.id.btnSaveCloud).setOnClickListener(this);
		rootView.findViewById(R.id.btnLoadCloud).setOnClickListener(this);
		return rootView;
	}

	
	
	@Override
	public void onClick(View view) {
		int lId = view.getId();
		
		if(lId == R.id.btnLoad)
		{
			restoreData();
		}
		else if(lId == R.id.btnSave)
		{
			backupData();
		}
		else if(lId == R.id.btnSaveSend)
		{
			Intent lIntSaveSend = new Intent(getActivity(), ActSaveSend.class);
			startActivity(lIntSaveSend);
		}
		else if(lId == R.id.btnSaveCloud)
		{
//			here is the part that check if subscript is active if not presenting the part to subscript
			if(validState(getActivity()))
			{
				Intent lIntCloudSave = new Intent(getActivity(), ActCloudSave.class);
				startActivity(lIntCloudSave);
			}
		}
		else if(lId == R.id.btnLoadCloud)
		{
			if(validState(getActivity()))
			{	
				Intent lIntCloudRstr = new Intent(getActivity(), ActCloudRestore.class);
				startActivity(lIntCloudRstr);
			}
		}
	}
	
	


	/**
	 * Public and static so any activity can gate cloud features. The subscription check comes
	 * first, so a user without the subscription is sent to ActPurchaseSubs, with the cloud SKU as
	 * the extra, even when offline. Only a true result lets the caller start a cloud screen.
	 */
	public static boolean validState(Activity pActivity) {
		
		if(FeatureMng.isPurchaseAcive(pActivity, IFeatureSKU.SKU_SUBS_CLOUD_BK) == false)
		{
			Intent intent = new Intent(pActivity, ActPurchaseSubs.class);
			intent.putExtra("ActPurchaseSubs.ARR_SKUS_TO_SUBS", IFeatureSKU.SKU_SUBS_CLOUD_BK);
			
			pActivity.startActivity(intent);
			
			return false;
		}
		
		if(InternetConnectivity.isNetworkConnected(pActivity) == false)
		{
			MessDlg.simpleMess(pActivity, pActivity.getString(R.string.internetNeeded));
			return false;
		}
		// On devices below API 28, ProviderInstaller is asked to update the security provider
		// before network use. A repairable or unavailable Play services error is shown to the
		// user, with the exception message, and blocks the cloud action.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			try {
				ProviderInstaller.installIfNeeded(pActivity.getApplicationContext());
			} catch (GooglePlayServicesRepairableException e) {
				e.printStackTrace();	
				MessDlg.simpleMess(pActivity, pActivity.getString(R.string.googleSrvRepair) + "\n" +e.getMessage());
				return false;
			} catch (GooglePlayServicesNotAvailableException e) {
				e.printStackTrace();	
				MessDlg.simpleMess(pActivity, pActivity.getString(R.string.googleSrvNotAvailable) + "\n" +e.getMessage());
				
				return false;
			}
		}
		return true;
	}


	private void backupData()
	{
		Intent lIntSave = new Intent(getActivity(), ActSave2.class);
		
		startActivity(lIntSave);
	}
	
	private void restoreData()
	{
		Intent lIntSave = new Intent(getActivity(), ActRestore.class);
		
		startActivity(lIntSave);		
	}
	
}
