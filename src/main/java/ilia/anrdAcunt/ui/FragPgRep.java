/*
 * Drives the reports tab. Expense, income and their summary buttons first open a date-range dialog
 * tagged with a request code. The month report and cash report open directly. The range dialog's
 * result comes back through onActivityResult as MessDlgPrv.CPICK_DATE_RANGE.
 * MessDlgPrv.callDatesSelected then hands it to datesSelected, which switches on the request code
 * given when the dialog was opened and starts the matching report activity with the two dates as
 * "Date1" and "Date2" extras.
 */
package ilia.anrdAcunt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import ilia.anrdAcunt.commands_jalsadex.IntentFactory;
import ilia.anrdAcunt.reportChart.ActRepBuydetail;
import ilia.anrdAcunt.reportChart.ActReportChequeIn;
import ilia.anrdAcunt.reportChart.ActReportChequeOut;
import ilia.anrdAcunt.reportChart.ActReportDialog;
import ilia.anrdAcunt.reportingAdv.ActAdvRepExpenses;
import ilia.anrdAcunt.reportingAdv.ActAdvRepIncomes;
import ilia.anrdAcunt.util.MessDlgPrv;

import org.jalsadex.anrdlib.dateUtil.DateFactory;
import org.jalsadex.anrdlib.dateUtil.DateMng;
import org.jalsadex.anrdlib.logical.Bank;
import org.jalsadex.anrdlib.util.IFeedback;
import org.jalsadex.anrdlib.util.MessDlg;
import org.jalsadex.anrdlib.util.StrPross;
import org.jalsadex.anrdlib.util.XMLStrReader;

public class FragPgRep extends Fragment implements View.OnClickListener , 
IFeedback{
	public static FragPgRep newInstance()
	{
		return new FragPgRep();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View rootView = inflater.inflate(R.layout.fragment_pg_rep, container, false);
		Button btnExpense = rootView.findViewById(R.id.btnExpense);
		Button btnIncome = rootView.findViewById(R.id.btnIncome);
		btnExpense.setOnClickListener(this);
		btnIncome.setOnClickListener(this);
		
		Button btnCashRep = rootView.findViewById(R.id.btnCashRep);
		btnCashRep.setOnClickListener(this);
		rootView.findViewById(R.id.btnReportMonth).setOnClickListener(this);
		
		Button btnExpSum = rootView.findViewById(R.id.btnExpenseSummary);
		btnExpSum.setOnClickListener(this);
		Button btnIncSum = rootView.findViewById(R.id.btnIncomeSummary);
		btnIncSum.setOnClickListener(this);

		
		return rootView;
	}
	
	/**
	 * Each dated report proposes a 45-day default range: the start date is moved back 31 days and
	 * the end date forward 14 days from what DateFactory returns. The fragment is passed twice to
	 * inputDateDlg, so it serves as both the host and the IFeedback receiver.
	 */
	@Override
	public void onClick(View view) {
		
		
		if(view.getId() == R.id.btnExpense)
		{
			DateMng lDtFrom = DateFactory.createDate(getActivity());
			DateMng lDtTo = DateFactory.createDate(getActivity());
			
			lDtFrom.subDays(31);
			lDtTo.addDays(14);
			
			// CExpense_rep is the code that datesSelected later switches on to open ActExpIncm2;
			// the 0 becomes the module id in the callback.
			MessDlgPrv.inputDateDlg(getActivity(), CExpense_rep, 0,
					XMLStrReader.getStr(R.string.repExpneses, getActivity()),
					XMLStrReader.getStr(R.string.strDateFrom, getActivity()),
					XMLStrReader.getStr(R.string.strTo, getActivity()),
					lDtFrom, lDtTo, this, this); 
		}
		else if(view.getId() == R.id.btnIncome)
		{
			DateMng lDtFrom = DateFactory.createDate(getActivity());
			DateMng lDtTo = DateFactory.createDate(getActivity());
			
			lDtFrom.subDays(31);
			lDtTo.addDays(14);
			
			MessDlgPrv.inputDateDlg(getActivity(), CIncome_rep, 0,
					XMLStrReader.getStr(R.string.repIncomes, getActivity()),
					XMLStrReader.getStr(R.string.strDateFrom, getActivity()),
					XMLStrReader.getStr(R.string.strTo, getActivity()),
					lDtFrom, lDtTo, this, this);
		}
		

		else if(view.getId() == R.id.btnCashRep)
		{			
			// Skips the bank list and goes straight to the default bank's report.
			showDefBankRep();
		}
		else if(view.getId() == R.id.btnReportMonth)
		{
			Intent lIntR = new Intent(getActivity(),
					ActReportDialog.class);
			
			startActivity(lIntR);
		}
		
		else if(view.getId() == R.id.btnExpenseSummary)
		{
			DateMng lDtFrom = DateFactory.createDate(getActivity());
			DateMng lDtTo = DateFactory.createDate(getActivity());
			
			lDtFrom.subDays(31);
			lDtTo.addDays(14);
			
			MessDlgPrv.inputDateDlg(getActivity(), CExpense_rep_summary, 0,
					XMLStrReader.getStr(R.string.repExpnesesSummaryTlt, requireActivity()),
					XMLStrReader.getStr(R.string.strDateFrom, requireActivity()),
					XMLStrReader.getStr(R.string.strTo, requireActivity()),
					lDtFrom, lDtTo, this, this);
		}
		else if(view.getId() == R.id.btnIncomeSummary)
		{
			DateMng lDtFrom = DateFactory.createDate(getActivity());
			DateMng lDtTo = DateFactory.createDate(getActivity());
			lDtFrom.subDays(31);
			lDtTo.addDays(14);

			MessDlgPrv.inputDateDlg(getActivity(), CIncome_rep_summary, 0,
					XMLStrReader.getStr(R.string.repIncomesSummaryTlt, requireActivity()),
					XMLStrReader.getStr(R.string.strDateFrom, requireActivity()),
					XMLStrReader.getStr(R.string.strTo, requireActivity()),
					lDtFrom, lDtTo, this, this);
		}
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
	 * findItem must find both items in the menu passed in, otherwise setVisible would be called on
	 * null. Hiding them removes the PDF and search actions while this tab is shown.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		super.onCreateOptionsMenu(menu, inflater);
		
		MenuItem lMnuPdf = menu.findItem(R.id.mnuPdf);
		lMnuPdf.setVisible(false);
		MenuItem lMnuFind = menu.findItem(R.id.mnuSearch);
		lMnuFind.setVisible(false);
	}

	
	/**
	 * Looks up the default bank by name and account; the last argument is the message used when it
	 * cannot be found. The result is wrapped in a hand-built Intent under the same extra key the
	 * bank list returns, so showBanksLst_ActRes treats it as if the user had picked that bank. Any
	 * failure is shown as a readable dialog.
	 */
	private void showDefBankRep() {
		try {
			Bank lBnk = Bank.createBankFromName(
					Bank.getDefBankEXPAPP(requireContext()) , Bank.getDefBankAccEXPAPP(requireContext()), null , 
					getString(R.string.defBankNotFoundEXPAPP));

			Intent lIntSel = new Intent();
			lIntSel.putExtra("ActBanksLst.CChosenBank_Cash", lBnk.get_id());
						
			IntentFactory.showBanksLst_ActRes(getActivity(), this, lIntSel);
			
		} catch (Exception e) {
			MessDlg.simpleMess(getActivity(), StrPross.readableErr(e, getActivity()));
		}
	}

	
	

	/**
	 * For cheque results, a "Title" extra is added to the returned data, and all of its extras are
	 * copied into the report Intent. Results that are not RESULT_OK, or that have other codes, are
	 * ignored here, without calling the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent ptData) {
		if(requestCode == CRepChequeIn && resultCode == Activity.RESULT_OK)
		{
			Intent lIntR = new Intent(getActivity(),
					ActReportChequeIn.class);
			ptData.putExtra("Title", XMLStrReader.getStr(R.string.repChequeIn, getActivity()));
			lIntR.putExtras(ptData);
			
			startActivity(lIntR);
		}
		else if(requestCode == CRepChequeOut && resultCode == Activity.RESULT_OK)
		{
			Intent lIntR = new Intent(getActivity(),
					ActReportChequeOut.class);
			ptData.putExtra("Title", XMLStrReader.getStr(R.string.repChequeOut, getActivity()));
			lIntR.putExtras(ptData);
			
			startActivity(lIntR);
		}
		
		// request code of the date input dialog
		else if(requestCode == MessDlgPrv.CPICK_DATE_RANGE && resultCode == Activity.RESULT_OK)
		{
			MessDlgPrv.callDatesSelected(ptData, this);
		}
	}
	
	/**
	 * Request codes shared by the date dialog and datesSelected; each value must be unique so the
	 * switch picks exactly one report.
	 */
	private static final int CRepChequeIn = 0x1;
	private static final int CRepChequeOut = 0x2;
	private static final int CExpense_rep = 0x3;
	private static final int CIncome_rep = 0x4;
	private static final int CDailySell_rep = 0x5;
	private static final int CDailyBuy_rep = 0x6;
	private static final int CExpense_rep_summary = 0x7;
	private static final int CIncome_rep_summary = 0x8;


	/**
	 * pRequestCode is the code given to inputDateDlg. Summary reports get an empty "Title", while
	 * the buy-detail report gets a localized title. A code with no matching case does nothing.
	 */
	@Override
	public void datesSelected(int pRequestCode, int pModuleId, String ptDate1, String ptDate2) {
		switch (pRequestCode) {
		case CExpense_rep:
			Intent lIntRepExpns = new Intent(requireContext(), ActExpIncm2.class);
			lIntRepExpns.putExtra("Date1", ptDate1);
			lIntRepExpns.putExtra("Date2", ptDate2);
			startActivity(lIntRepExpns);
			break;

		case CIncome_rep:
			Intent lIntRepIncm = new Intent(requireContext(), ActExpIncm2Incm.class);
			lIntRepIncm.putExtra("Date1", ptDate1);
			lIntRepIncm.putExtra("Date2", ptDate2);
			startActivity(lIntRepIncm);
			break;

		case CDailySell_rep:
			IntentFactory.showDetailSell_datesSel(getActivity(), this, ptDate1, ptDate2);			
			break;
		case CDailyBuy_rep:
			Intent lIntRep = new Intent(getActivity(),
					ActRepBuydetail.class);
			lIntRep.putExtra("Date1", ptDate1);
			lIntRep.putExtra("Date2", ptDate2);
			lIntRep.putExtra("Title", XMLStrReader.getStr(R.string.reportBuy, getActivity()));
			startActivity(lIntRep);
			break;
		case CExpense_rep_summary:
			Intent lIntSumExp = new Intent(requireContext(), ActAdvRepExpenses.class);
			lIntSumExp.putExtra("Date1", ptDate1);
			lIntSumExp.putExtra("Date2", ptDate2);
			lIntSumExp.putExtra("Title", "");
			startActivity(lIntSumExp);
			break;

		case CIncome_rep_summary:
			Intent lIntSumIncm = new Intent(requireContext(), ActAdvRepIncomes.class);
			lIntSumIncm.putExtra("Date1", ptDate1);
			lIntSumIncm.putExtra("Date2", ptDate2);
			lIntSumIncm.putExtra("Title", "");
			startActivity(lIntSumIncm);
			break;
		}
		
	}
	

	/**
	 * Left empty, like noAction and choiceAction below, because only datesSelected drives
	 * navigation in this fragment.
	 */
	@Override
	public void yesAction(int pRequestCode, String pText, int pModuleId) {
	}


	@Override
	public void noAction(int pRequestCode, String pText, int pModuleId) {
	}


	@Override
	public void choiceAction(int pRequestCode, int pChoice, String pText, int pModuleId) {
	}

	
}
