/*
 * Shows the default bank account's report rows for a chosen date range and search words, with a
 * running balance, money in, money out and the balance carried over from before the range. Chips
 * pick the mode and arrows step the range. refreshUI then builds the SQL clauses on the main
 * thread and runs getCursor on the single-thread executor. getCursor queries BankReport and fills
 * sum and the totals through calcSum. The result is posted back to install the adapter and labels,
 * so the date fields, step flag, sums and totals are shared between both threads. A long press
 * offers edit or delete, and deletion runs in a database transaction followed by a refresh.
 */
package ilia.anrdAcunt.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;

import ilia.anrdAcunt.buyExtras.buyFeature.LocalPurchaseMng;
import ilia.anrdAcunt.commands_jalsadex.ActVoiceCmdHlp;
import ilia.anrdAcunt.commands_jalsadex.BankReportCmd;
import ilia.anrdAcunt.commands_jalsadex.IntentFactory;
import ilia.anrdAcunt.commands_jalsadex.InvoiceCommands;
import ilia.anrdAcunt.commands_jalsadex.TransCommands;
import ilia.anrdAcunt.commands_jalsadex.VCmdAnalyzer;
import ilia.anrdAcunt.export.PDFCreator;
import ilia.anrdAcunt.export.PDFCreatorCashRepA4;
import ilia.anrdAcunt.uicomponents.ChipTxtGroup;
import ilia.anrdAcunt.uicomponents.ChiptxtView;
import ilia.anrdAcunt.util.FloatMnuFactory;
import ilia.anrdAcunt.util.MessDlgPrv;
import ilia.anrdAcunt.util.TotalSumAdap;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jalsadex.anrdlib.dateUtil.DateFactory;
import org.jalsadex.anrdlib.dateUtil.DateMng;
import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.logical.AccDoc;
import org.jalsadex.anrdlib.logical.AccDocFactory;
import org.jalsadex.anrdlib.logical.Bank;
import org.jalsadex.anrdlib.logical.BankReport;
import org.jalsadex.anrdlib.util.IFeedback;
import org.jalsadex.anrdlib.util.MessDlg;
import org.jalsadex.anrdlib.util.StrPross;

public class FragPgStart extends Fragment implements View.OnClickListener, IFeedback {

    private View lay;
    /**
     * Filled by calcSum: each entry is the sum of amounts from that row to the last row, so sum[0]
     * is the total of all rows and is shown as the balance.
     */
    private double[] sum;
    /**
     * Sum of positive amounts in the current result, minus the carried-over balance when that
     * balance is positive.
     */
    private double totalIn = 0;
    /**
     * Sum of negative amounts, so it stays zero or below unless a negative carried-over balance is
     * taken back out.
     */
    private double totalOut = 0;
    /**
     * Amount of the last row when its id is -1, shown as the old balance in the date label.
     */
    private double totalOld = 0;
    private SimpleCursorAdapter adap;
    // Runs the refreshes one after another; shut down in onDestroy.
    private final ExecutorService exe = Executors.newSingleThreadExecutor();
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final int RES_VOICE_COMMAND = 1000;
    private static final int RES_VOICE_COMMAND_HLP = 1001;
    private static final int CRepChequeIn = 1;
    /**
     * When true, the next refresh does not restore the list's scroll position; each refresh resets
     * it to false.
     */
    public static boolean newRecordInserted;
    private static final int REPORT_ALL=0;
    private static final int REPORT_DAILY=1;
    private static final int REPORT_WEEKLY=2;
    private static final int REPORT_MONTHLY=3;
    private static final int REPORT_YEARLY=4;
    /**
     * Inclusive start of the range used in the between clause and as the cut-off for earlier rows.
     */
    private String docDate1 = "";
    /**
     * Inclusive end of the range; in daily mode it equals docDate1 and is shown with the day name.
     */
    private String docDate2 = "";
    private int docDateStep = 0;//-2=dates already set,-1=previous,0=current,+1=next
    private int reportMode = REPORT_ALL;//ALL,DAILY,WEEKLY,MONTHLY,YEARLY
    /**
     * In all-days mode the range reaches repStartCoeffAll*31 days back from today; loading older
     * rows raises it by one up to 6, so at most 186 days.
     */
    private int repStartCoeffAll=1;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Exports the rows now in the list adapter for the default bank to a PDF; an error dialog
        // shows the creator's error code, or a NULL code if construction itself failed.
        if (item.getItemId() == R.id.mnuPdf) {
            PDFCreator pdfC = null;
            try {
                ListView lv = lay.findViewById(R.id.latestLv);
                String bankName = Bank.getDefBankEXPAPP(this.requireContext());
                Bank b = Bank.createBankFromName(bankName,Bank.getDefBankAccEXPAPP(this.requireContext()),null,"");
                pdfC = new PDFCreatorCashRepA4(
                        this.requireContext(), lv.getAdapter(), bankName, b.get_id());
                pdfC.runRepGeneration();
            } catch (Exception e) {
                String errCode = pdfC == null ? "Code:::NULL" : pdfC.getErrorCode();
                MessDlg.simpleMess(this.requireContext(),
                        StrPross.readableErr(e, this.requireContext())+ "\n"+ errCode);
            }
            return true;
        } else if (item.getItemId() == R.id.mnuSearch) {
            // Opens the search bar in place of the grd view and focuses the input; the close icon
            // set up in onCreateView reverses this.
            View layChild=lay.findViewById(R.id.laySearch);
            layChild.setAnimation(AnimationUtils.makeInAnimation(requireContext(), false));
            lay.findViewById(R.id.grd).setVisibility(View.GONE);
            layChild.setVisibility(View.VISIBLE);
            lay.findViewById(R.id.inputSearch).requestFocus();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public static FragPgStart newInstance() {
        return new FragPgStart();
    }

    /**
     * whereCl[0] selects rows in the range matching the search words and whereCl[1] selects
     * earlier rows for the carried-over balance. This runs on the executor thread, so the date
     * label is changed through post.
     */
    private Cursor getCursor(String[] whereCl) throws Exception {


        Cursor res = BankReport.selectAllBank(
                whereCl[0]
                ,whereCl[1]
                ,docDate1);
        res.moveToLast();

        // only the old balance and the initial balance rows: reload without the date range
        if (res.getCount() < 5 && res.getDouble(res.getColumnIndex("docAmount")) == 0
                && res.getString(res.getColumnIndex("summary")).equals(this.getString(R.string.strOldBalance))) {
            // When the result holds only the zero old-balance row preceded by the initial-balance
            // row, the query is rerun with empty range arguments, replacing the nearly empty range
            // view.
            if(res.moveToPrevious() && res.getString(res.getColumnIndex("summary")).equals(this.getString(R.string.initBalanceDesc))){
                res.close();
                res = BankReport.selectAllBank(whereCl[0],"","");
            }

        }

        // Sums and totals must be ready before the cursor is returned, because the main-thread
        // callback reads them right after.
        calcSum(res);

        TextView txtDate = lay.findViewById(R.id.txtDateRange);
        DateMng d=DateFactory.createDate(docDate2,this.requireContext());
        // Daily mode shows a single date with its day name, and every other mode shows "from to";
        // both add the old balance and currency.
        if(reportMode==REPORT_DAILY) {
            txtDate.post(()->txtDate.setText(
                    docDate2 + " " + d.getDayName() + "\n" + this.getString(R.string.strOldBalance) + " " + StrPross.addSeparators(this.totalOld) + ActPref.getSpcCurrency(this.requireContext())));

        }
        else {
            txtDate.post(()->txtDate.setText(
                    docDate1 + " " + this.getString(R.string.strTo) + " " + docDate2 + "\n" + this.getString(R.string.strOldBalance) + " " + StrPross.addSeparators(this.totalOld) + ActPref.getSpcCurrency(this.requireContext())));
        }

        return res;
    }

    /**
     * Calls setDates first so both clauses use the current range. Each space-separated search word
     * adds one condition, and all of them must match. For example, "rent cash" requires summary or
     * date to contain "rent" and also to contain "cash". An empty word from a double space becomes
     * "%%" and matches any row.
     */
    protected String[] getWhereClause() throws Exception {
        String inText = ((EditText) lay.findViewById(R.id.inputSearch)).getText().toString();
        String bankName=Bank.getDefBankEXPAPP(this.requireContext());
        String bankAccNum=Bank.getDefBankAccEXPAPP(this.requireContext());

        setDates();
        String oldWhere1=" where "+" docDate between " + StrPross.Qoute(docDate1) + " and " + StrPross.Qoute(docDate2) + " ";
        // Rows of the same bank and account dated before docDate1; getCursor passes this clause to
        // BankReport.
        String oldWhere2=" where docDesc = " + StrPross.Qoute(bankName)+" and docDesc2 = " + StrPross.Qoute(bankAccNum)+" and docDate<" + StrPross.Qoute(docDate1);
        String newWhere=oldWhere1+" and  docDesc = " + StrPross.Qoute(bankName)+" and docDesc2 = " + StrPross.Qoute(bankAccNum)+" ";
        if (!inText.isEmpty()) {
            String[] k=inText.split(" ");
            for(String y:k){
                y=StrPross.Qoute("%"+y+"%");
                newWhere+=" and "+ " (summary like "+y +" or docDate like " + y +") ";
            }
        }
        return new String[]{newWhere,oldWhere2};
    }

    private void setDates() throws Exception {
        // -2 is set once refreshUI has set the range, so a refresh from typing or onResume reuses it
        // instead of recomputing it or stepping it again.
        if(docDateStep==-2)return;
        // Dispatches on reportMode; an unknown mode leaves both dates unchanged.
        if(reportMode==REPORT_ALL)
            setAllDates();
        else
        if(reportMode==REPORT_DAILY)
            setDailyDates();
        else if(reportMode==REPORT_WEEKLY)
            setWeeklyDates();
        else if(reportMode==REPORT_MONTHLY)
            setMonthlyDates();
        else if(reportMode==REPORT_YEARLY)
            setYearlyDates();
        System.out.println("*******"+docDate1+" to "+docDate2);
    }

    /**
     * Step 0 takes the current year, while other steps take the year of docDate1 plus or minus
     * one. The range runs from month 1 day 1 to the last day of month 12, so a previous step from
     * year Y gives Y-1/1/1 through the end of Y-1/12.
     */
    private void setYearlyDates() throws Exception{
        Integer targetY;
        if(docDateStep==0){
            targetY =DateFactory.createDate(this.requireContext()).getY();

        }else{
            Integer currY =DateFactory.createDate(docDate1,this.requireContext()).getY();
            if(docDateStep==1)//go next
                targetY=currY+1;
            else//previous
                targetY=currY-1;
        }
        DateMng d1 =DateFactory.createDate(targetY.toString(),1,1,this.requireContext());
        DateMng d2 =DateFactory.createDate(targetY.toString(),12,1,this.requireContext());
        d2.moveToLastDayOfMonth();
        docDate1=d1.toString();
        docDate2=d2.toString();
    }

    /**
     * Step 0 spans the current month from its first to its last day; other steps move to the month
     * after or before the one holding docDate1 and span it fully.
     */
    private void setMonthlyDates() throws Exception{
        if(docDateStep==0){
            DateMng d=DateFactory.createDate(this.requireContext());
            d.moveToLastDayOfMonth();
            docDate2=d.toString();
            d.moveToFirstDayOfMonth();
            docDate1=d.toString();
        }else{
            DateMng d =DateFactory.createDate(docDate1,this.requireContext());
            if(docDateStep==1) {//go next month
                DateMng d1=d.getNextMonthDate();
                docDate1 = d1.toString();
                d1.moveToLastDayOfMonth();
                docDate2=d1.toString();
            } else{
                DateMng d1=d.getPreviousMonthDate();
                docDate1 = d1.toString();
                d1.moveToLastDayOfMonth();
                docDate2=d1.toString();
            }
        }
    }

    /**
     * Ignores docDateStep and always ends today; with repStartCoeffAll 2 the start is 62 days
     * back.
     */
    private void setAllDates() {
        DateMng d2=DateFactory.createDate(this.requireContext());
        docDate2=d2.toString();
        System.out.println("***COEFF:"+repStartCoeffAll);
        d2.subDays(repStartCoeffAll*31);
        docDate1=d2.toString();
    }

    /**
     * Step 0 gives the seven days ending today, that is today minus 6 through today; each arrow
     * step shifts both ends by 7 days.
     */
    private void setWeeklyDates() throws Exception{
        DateMng d1,d2;
        if(docDateStep==0){
            d2=DateFactory.createDate(this.requireContext());
            d1=DateFactory.createDate(this.requireContext());
            d1.subDays(6);

        }else{
            d1=DateFactory.createDate(docDate1,this.requireContext());
            d2=DateFactory.createDate(docDate2,this.requireContext());
            if(docDateStep==1) {//go next week
                d1.addDays(7);
                d2.addDays(7);
            } else{
                d1.subDays(7);
                d2.subDays(7);
            }
        }
        docDate1 =d1.toString();
        docDate2 =d2.toString();

    }

    /**
     * Both ends are one day: today at step 0, otherwise the day after or before docDate2.
     */
    private void setDailyDates() throws Exception{
        DateMng d;
        if(docDateStep==0){
            d= DateFactory.createDate(this.requireContext());
        }else{
            d= DateFactory.createDate(docDate2,this.requireContext());
            if(docDateStep==1)//go next day
                d.addDays(1);
            else//previous
                d.subDays(1);
        }
        docDate1 =d.toString();
        docDate2 =d.toString();
        System.out.println("***"+docDate1+" to "+docDate2);
    }


    /**
     * Zero amounts go to neither total.
     */
    private void addToTotals(double amount) {
        if (amount > 0)
            totalIn += amount;
        else if (amount < 0)
            totalOut += amount;
    }

    /**
     * Walks the cursor from the last row back to the first, taking the id from column 0 and the
     * amount from column 2. For amounts 10, -4, 7 from first to last, sum becomes [13, 3, 7],
     * totalIn becomes 17 and totalOut becomes -4.
     */
    protected void calcSum(Cursor res) {
        sum = new double[res.getCount()];
        totalIn = 0;
        totalOut = 0;
        totalOld = 0;
        if (res.getCount() > 0) {
            res.moveToLast();
            // The carried-over balance row has id -1 and is expected at the last position.
            if (res.getLong(0) == -1)
                totalOld = res.getDouble(2);
            sum[sum.length - 1] = res.getDouble(2);
            addToTotals(res.getDouble(2));
            for (int i = sum.length - 2; res.moveToPrevious(); i--) {
                sum[i] = res.getDouble(2) + sum[i + 1];
                addToTotals(res.getDouble(2));
            }
        }
        // The old balance was added to totalIn when positive or to totalOut when negative by
        // addToTotals. It is taken back out here, so an old balance of -50 adds +50 to totalOut,
        // while zero changes nothing.
        if (totalOld > 0) {
            totalIn -= this.totalOld;
        } else {
            totalOut -= totalOld;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pg_start, container, false);
        rootView.findViewById(R.id.btnExpense).setOnClickListener(this);
        rootView.findViewById(R.id.btnIncome).setOnClickListener(this);
        lay = rootView;
        // Clearing the text fires the watcher, so closing the search also reloads the unfiltered
        // list.
        View.OnClickListener imgCloseSearch=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText inputSearch=lay.findViewById(R.id.inputSearch);
                inputSearch.setText("");
                final View laySearch=lay.findViewById(R.id.laySearch);
                laySearch.setAnimation(AnimationUtils.makeOutAnimation(requireContext(), false));
                laySearch.setVisibility(View.GONE);
                lay.findViewById(R.id.grd).setVisibility(View.VISIBLE);
            }
        };


        lay.findViewById(R.id.imgCloseSearch).setOnClickListener(imgCloseSearch);

        EditText inputSearch = lay.findViewById(R.id.inputSearch);
        // Every edit triggers a refresh, and refreshUI drops queued queries whose text has changed
        // since they were scheduled.
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                refreshUI();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        ListView lv = lay.findViewById(R.id.latestLv);
        // A tap on the id -1 row asks for older rows instead of opening a document.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            if (id == -1) {
               loadOlderRecords();
                return;
            }
            editDoc(Long.toString(id),position);
        });
        // The long-press menu uses message id 2, and the choice comes back through choiceAction.
        lv.setOnItemLongClickListener((parent, view, position, id) -> {
            MessDlgPrv.choiceMess(this.requireContext(), 2, Long.toString(id), position, FloatMnuFactory.createEditDel(requireActivity()),this);
            return true;
        });

        arrangeChips();

        TextView txtDateR=lay.findViewById(R.id.txtPreviousDateRange);//PREVIOUS RANGE
        // The arrows only set the step; refreshUI applies it once and then locks the range with
        // -2.
        txtDateR.setOnClickListener(v->{
            docDateStep=-1;
            refreshUI();
        });
        lay.findViewById(R.id.txtNextDateRange).setOnClickListener(v->{
            docDateStep=1;
            refreshUI();
        });

        TextView txtDemo = lay.findViewById(R.id.txtDemo);
        // The demo banner opens the subscription screen.
        txtDemo.setOnClickListener(v->{
            IntentFactory.showActSubs(requireActivity());
        });
        return rootView;
    }

    /**
     * All five chips share one ChipTxtGroup, and the all-days chip starts selected. Choosing it
     * resets repStartCoeffAll to 1, so the range returns to 31 days.
     */
    private void arrangeChips() {
        //dates
        ChiptxtView txtChip=lay.findViewById(R.id.txtAllDays);
        ChipTxtGroup ptg=new ChipTxtGroup(this.requireContext());
        txtChip.setGroup(ptg);
        txtChip.setState(true);
        txtChip.setOnClickListener(v->{
            repStartCoeffAll=1;
            setReportMode(REPORT_ALL);
        });

        txtChip=lay.findViewById(R.id.txtToday);
        txtChip.setGroup(ptg);
        txtChip.setOnClickListener(v->setReportMode(REPORT_DAILY));

        txtChip=lay.findViewById(R.id.txtWeek);
        txtChip.setGroup(ptg);
        txtChip.setOnClickListener(v->setReportMode(REPORT_WEEKLY));

        txtChip=lay.findViewById(R.id.txtMonth);
        txtChip.setGroup(ptg);
        txtChip.setOnClickListener(v->setReportMode(REPORT_MONTHLY));

        txtChip=lay.findViewById(R.id.txtYear);
        txtChip.setGroup(ptg);
        txtChip.setOnClickListener(v->setReportMode(REPORT_YEARLY));
    }

    /**
     * Older rows load by widening the all-days range; the other modes tell the user to use the
     * arrows, and after the coefficient reaches 6 a message points to the reports instead.
     */
    private void loadOlderRecords() {
        if(reportMode!=REPORT_ALL){
            MessDlgPrv.simpleMess(this.requireContext(),this.getString(R.string.useArrowsForOlders));
            return;
        }
        if(repStartCoeffAll>=6){
            MessDlgPrv.simpleMess(this.requireContext(),this.getString(R.string.useRepForOlderRec));
            return;
        }
        repStartCoeffAll+=1;
        // Resets the step from -2 so setDates recomputes the range with the new coefficient.
        docDateStep=0;
        refreshUI();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs in all-days mode once the view exists, since setReportMode reads
        // lay.
        setReportMode(REPORT_ALL);
    }

    /**
     * The date arrows are hidden in all-days mode. Step 0 makes setDates rebuild the range for the
     * current period.
     */
    private void setReportMode(int mode) {
        reportMode=mode;
        final View layDates = lay.findViewById(R.id.layDates);
        if(reportMode==REPORT_ALL)
            layDates.setVisibility(View.GONE);
        else
            layDates.setVisibility(View.VISIBLE);
        docDateStep=0;
        refreshUI();
    }

    private void editDoc(String docId,int position) {

        if(cannotModify(docId))return ;

        AccDoc doc=AccDocFactory.createAccDoc(docId);
        // Documents of kind "7" open the initial-balance dialog, and every other kind goes to
        // BankReportCmd for editing.
        if(doc.getDocKind().equals("7")){
            IntentFactory.showInitBalanceDialog(this.requireContext(),doc);
        }else{
            BankReportCmd repCmd=new BankReportCmd(this.getContext());
            repCmd.editDoc(doc);
        }
    }

    private boolean cannotModify(String docId) {
        //rows with id -1 cannot be changed
        if (!docId.equals("-1"))
            return false;
        // A long toast explains that the row is locked; callers stop on a true result.
        Toast.makeText(this.requireContext(),
                this.getString(R.string.rowUnchangable), Toast.LENGTH_LONG)
                .show();
        return true;
    }

    /**
     * Running sums go to the adapter only when the search box is empty; with a filter it gets
     * null.
     */
    private void setAdapter(Cursor c, double[] sumArr) {
        String txt=((EditText)lay.findViewById(R.id.inputSearch)).getText().toString();
        TotalSumAdap ad = new TotalSumAdap(this.requireContext(), R.layout.item_cash_report, c,
                new String[]{"docDate","summary","fullName","docAmount"},
                new int[]{R.id.date,R.id.summary,R.id.person,R.id.amount},txt.isEmpty()?sumArr:null);
        // The old adapter's cursor is closed only after the new adapter is built, just before the
        // list switches to it.
        if (adap != null)
            adap.getCursor().close();
        adap=ad;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when UIRefresher reports a change, clearing that flag first.
        if(UIRefresher.isActHolderReport()){
            UIRefresher.setActHolderReport(false);
            refreshUI();
        }

        final View txtDemo = lay.findViewById(R.id.txtDemo);
        // The demo banner stays visible until the base version is purchased.
        boolean c=LocalPurchaseMng.isBaseVerPurchased(this.requireContext());
        if(c)
            txtDemo.setVisibility(View.GONE);
        else
            txtDemo.setVisibility(View.VISIBLE);

    }

    private void refreshUI() {
        // The range is set here on the main thread, where the arrows and chips change it, and is
        // then fixed, so each refresh takes the step asked before it. Progress bar is shown on the
        // calling thread before the query starts on the fragment's executor.
        final String[] whereCl;
        try {
            whereCl = getWhereClause();
            // The step is locked only after the clauses were built; on failure the step is kept
            // and no query runs.
            docDateStep=-2;
        } catch (Exception e) {
            MessDlgPrv.simpleMess(this.requireContext(),StrPross.readableErr(e,this.requireContext()));
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        lay.findViewById(R.id.prgBar).setVisibility(View.VISIBLE);
        exe.execute(() -> {
            Cursor c;
            try {
                // While the search bar is open, the task waits 500 ms and drops itself if the text
                // changed meanwhile, because that change already queued its own refresh.
                final EditText inputSearch = lay.findViewById(R.id.inputSearch);
                String txt=inputSearch.getText().toString();
                if(inputSearch.getVisibility()==View.VISIBLE){//search is visible
                    Thread.sleep(500);
                    if(!inputSearch.getText().toString().equals(txt))
                        return;
                }
                c = getCursor(whereCl);
                System.out.println("***exe***"+docDate1+" to "+docDate2);
            } catch (Exception e) {
                // On failure the progress bar is hidden, and the message is shown only if the
                // fragment is still attached.
                handler.post(()->{
                    lay.findViewById(R.id.prgBar).setVisibility(View.GONE);
                    if(this.isAdded()) MessDlgPrv.simpleMess(this.requireContext(),StrPross.readableErr(e,this.requireContext()));
                });
                return;
            }
            handler.post(() -> {
                setAdapter(c, sum);
                ListView lv = lay.findViewById(R.id.latestLv);
                // Keeps the first visible row after the reload unless a record was just inserted;
                // position 0 needs no restore.
                int i = lv.getFirstVisiblePosition();
                if (newRecordInserted) {
                    i = -1;
                }
                newRecordInserted = false;
                lv.setAdapter(adap);
                if (i > 0)
                    lv.setSelection(i);


                ((TextView) lay.findViewById(R.id.txtBalance))
                        .setText(this.getString(R.string.holderBalance) + " "
                                + StrPross.addSeparators(sum[0]) + ActPref.getSpcCurrency(this.requireContext()));
                ((TextView) lay.findViewById(R.id.txtTotalIn))
                        .setText(this.getString(R.string.mainPgGetMmoney) + " "
                                + StrPross.addSeparators(totalIn) + ActPref.getSpcCurrency(this.requireContext()));
                ((TextView) lay.findViewById(R.id.txtTotalOut))
                        .setText(this.getString(R.string.mainPgPayMoney) + " "
                                + StrPross.addSeparators(totalOut)+ ActPref.getSpcCurrency(this.requireContext())
                        );
                lay.findViewById(R.id.prgBar).setVisibility(View.GONE);
            });
        });
    }


    @Override
    public void onClick(View v) {
        // Both buttons open the issue screens for expense or income.
        if (v.getId() == R.id.btnExpense)
            IntentFactory.showIssueExpense(getActivity());
        else if (v.getId() == R.id.btnIncome)
          IntentFactory.showIssueIncome(getActivity());
    }

    /**
     * Opens the preferences activity.
     */
    private void showPref() {
        Intent intent = new Intent(getActivity(),
                ilia.anrdAcunt.ui.ActPref.class);
        startActivity(intent);
    }

    @Override
    public void choiceAction(int messId, int choice, String docId, int pos) {
        // Message id 2 comes from the row menu: choice 0 edits the row and choice 1 asks for
        // delete confirmation with the same id and position. The other ids pass the choice to
        // invoice or transaction commands.
        if (messId == 6) {
            InvoiceCommands invCmd = new InvoiceCommands(getActivity());
            invCmd.showInvoice(choice, "null");
        } else if (messId == 7009) {
            TransCommands transCmd = new TransCommands(getActivity());
            transCmd.addReceiveMoney(choice, "null");
        } else if (messId == 7010) {
            TransCommands transCmd = new TransCommands(getActivity());
            transCmd.addPayMoney(choice, "null", 1, this);
        } else if (messId == 7011) {
            TransCommands transCmd = new TransCommands(getActivity());
            transCmd.addOtherOperations(choice, "null");
        } else if (messId == 2) {

            if (choice == 0) {
                editDoc(docId,pos);

            } else if (choice == 1) {
                MessDlgPrv.yesNoDlg(this.requireContext(), messId, docId, pos, this);
            }
        }
    }

    @Override
    public void datesSelected(int messId, int choice, String docId1, String docId2) {
    }

    /**
     * Deletes the confirmed document in one transaction; endTransaction in finally rolls it back
     * if deleteDoc throws, and then the list reloads. Rows with id -1 are refused first.
     */
    @Override
    public void yesAction(int messId, String docId, int pos) {
        if (messId == 2) {
            if (cannotModify(docId)) return;
            try {
                DBConn.getWritableDB().beginTransaction();
                try {
                    AccDoc doc = AccDocFactory.createAccDoc(docId);
                    doc.deleteDoc();
                    DBConn.getWritableDB().setTransactionSuccessful();
                } finally {
                    DBConn.getWritableDB().endTransaction();
                }

                Toast.makeText(this.requireContext(),
                        this.getString(R.string.dellSucc), Toast.LENGTH_LONG)
                        .show();

                refreshUI();
            } catch (Exception e) {
                MessDlgPrv.simpleMess(this.requireContext(), StrPross.readableErr(e, this.requireContext()));
            }
        }
    }

    @Override
    public void noAction(int messId, String docId, int pos) {
    }

    @Override
    public void onDestroy() {
        // The executor stops taking new refreshes, while a task already queued still runs.
        exe.shutdown();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code; only the date-range, cheque and voice results need
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == MessDlgPrv.CPICK_DATE_RANGE) {
            MessDlgPrv.callDatesSelected(data, this);
            return;
        } else if (requestCode == CRepChequeIn && resultCode == Activity.RESULT_OK) {//cheque in
            IntentFactory.showChequeInRep_ActRes(getActivity(), data);
            return;
        } else if (resultCode == Activity.RESULT_OK && requestCode == RES_VOICE_COMMAND) {
            if (data != null) {
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Unrecognised or missing speech matches open the voice-command help screen and a
                // toast listing what was heard.
                if (matches == null
                        || !new VCmdAnalyzer(getActivity(), (IFeedback) getActivity()).runCmd(matches)) {
                    Intent in = new Intent(getActivity(), ActVoiceCmdHlp.class);
                    startActivity(in);
                    Toast.makeText(getActivity(), getString(R.string.vcmd_undef_cmd) + "\n" + matches, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.vcmd_error_in_voice_data, Toast.LENGTH_LONG).show();
            }
            return;
        } else if (requestCode == RES_VOICE_COMMAND_HLP) {
            // Returning from the help screen, with any result, reopens the microphone for a new
            // voice command.
            VCmdAnalyzer.showMicIntent(getActivity(), RES_VOICE_COMMAND, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
