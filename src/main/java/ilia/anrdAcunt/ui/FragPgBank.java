/*
 * Hosts the bank tab: buttons open transfers, incoming and outgoing cheque reports, the bank list,
 * the cash report and bank SMS, all through IntentFactory. Cheque and bank-list screens are
 * started with this fragment and a request code. The same codes are matched in onActivityResult to
 * run the follow-up step. The bank SMS button's icon reflects a preference flag and is refreshed
 * on each resume.
 */
package ilia.anrdAcunt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import ilia.anrdAcunt.commands_jalsadex.IntentFactory;
import ilia.anrdAcunt.util.PrefMng;

import org.jalsadex.anrdlib.util.MessDlg;
import org.jalsadex.anrdlib.util.StrPross;

public class FragPgBank extends Fragment implements View.OnClickListener{

	public static FragPgBank newInstance()
	{
		return new FragPgBank();
	}
	
	
	/**
	 * Set in onCreateView and read again in onResume, so onResume relies on the view having been
	 * inflated first.
	 */
	private View rootView;
	
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		
		// Re-checking the badge on every resume lets the icon change after the user returns from
		// another screen, for example the bank SMS screen.
		Button btnBankSMS = rootView.findViewById(R.id.btnBankSMS);
		manageBankSMSBadge(btnBankSMS);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		rootView = inflater.inflate(R.layout.fragment_pg_bank, container, false);
		Button btnTransfer = rootView.findViewById(R.id.btnTransfer);
		btnTransfer.setOnClickListener(this);
		
		rootView.findViewById(R.id.btnStatusChequeIn).setOnClickListener(this);
		rootView.findViewById(R.id.btnStatusChequeOut).setOnClickListener(this);
		
		rootView.findViewById(R.id.btnBankLst).setOnClickListener(this);
		rootView.findViewById(R.id.btnCashRep).setOnClickListener(this);
		
		Button btnBankSMS = rootView.findViewById(R.id.btnBankSMS);
		btnBankSMS.setOnClickListener(this);
		manageBankSMSBadge(btnBankSMS);
		
		return rootView;
	}
	
	/**
	 * Chooses the top drawable from the PrefMng flag, giving the "new" icon when unread bank SMS
	 * exist and the plain icon otherwise, with no drawable on the other three sides.
	 */
	private void manageBankSMSBadge(Button btnBankSMS) {
		if(PrefMng.hasNewBankSMS(getActivity()))
			btnBankSMS.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bank_sms_new, 0, 0);
		else
			btnBankSMS.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bank_sms, 0, 0);
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.btnTransfer)
			IntentFactory.showTransfer(this.getActivity());
		else if(view.getId() == R.id.btnStatusChequeIn)
			IntentFactory.showChequeInRep(this.getActivity() , this, CRepChequeIn);
		else if(view.getId() == R.id.btnStatusChequeOut)
			IntentFactory.showChequeOutRep(this.getActivity() , this, CRepChequeOut);
		else if(view.getId() == R.id.btnBankLst)
			showBankLst();
		else if(view.getId() == R.id.btnCashRep)
			showCashRep();
		else if(view.getId() == R.id.btnBankSMS)
		{
			IntentFactory.showBankSMS(getActivity());
		}
	}


	/**
	 * Any exception from opening the cash report is turned into a readable message dialog rather
	 * than propagating out of the click handler.
	 */
	private void showCashRep()
	{
		try {
			IntentFactory.showCashRepAct(getActivity() , this);
		} catch (Exception e) {
			MessDlg.simpleMess(getActivity(), StrPross.readableErr(e, getActivity()));
		}
	}

	private void showBankLst()
	{
		IntentFactory.showBanksLst(getActivity() , this , CActResBankId);
	}


	/**
	 * Only RESULT_OK results for the three codes this fragment issued are handled. Anything else,
	 * including a cancelled pick, falls through to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == CRepChequeIn && resultCode == Activity.RESULT_OK)
		{
			IntentFactory.showChequeInRep_ActRes(getActivity() , data);
		}
		else if(requestCode == CRepChequeOut && resultCode == Activity.RESULT_OK)
		{
			IntentFactory.showChequeOutRep_ActRes(getActivity() , data);
		}
		else if(requestCode == CActResBankId && resultCode == Activity.RESULT_OK)
		{
			try {
				IntentFactory.showBanksLst_ActRes(getActivity() , this , data);
			} catch (Exception e) {
				MessDlg.simpleMess(getActivity(), StrPross.readableErr(e, getActivity()));
			}
		}
		else
			super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Request codes passed to IntentFactory; each must differ from the others so onActivityResult
	 * can tell the results apart.
	 */
	private static final int CActResBankId = 200;
	private static final int CRepChequeIn = 0x1;
	private static final int CRepChequeOut = 0x2;
}
