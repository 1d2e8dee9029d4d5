/*
 * A dialog activity that edits an account's opening bank balance. It reads the current balance
 * document from the intent and shows its amount with thousand separators. On save it builds a new
 * document with a bank-transaction validator and swaps it in for the old one inside one database
 * transaction. Afterwards it closes and marks the report holder for refresh.
 */
package ilia.anrdAcunt.ui

import android.os.Bundle
import android.view.View
import ilia.anrdAcunt.logical.BankTranValidator
import ilia.anrdAcunt.ui.databinding.ActivityActInitBalanceBinding
import ilia.anrdAcunt.util.HlpDlgAct
import ilia.anrdAcunt.util.MessDlgPrv
import org.jalsadex.anrdlib.db.DBConn
import org.jalsadex.anrdlib.logical.AccDoc
import org.jalsadex.anrdlib.util.StrPross
import org.jalsadex.anrdlib.util.ThousandSep

class ActInitBalance : HlpDlgAct(), View.OnClickListener {
    private lateinit var binding: ActivityActInitBalanceBinding

    companion object {
        const val INIT_BALANCE = "ActInitBalance.INIT_BALANCE"
        const val INIT_BALANCE_DOC = "ActInitBalance.INIT_BALANCE_DOC"
        const val NEW_INIT_BALANCE = "ActInitBalance.NEW_INIT_BALANCE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityActInitBalanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.changeInitBankBalance)

        val initBalanceDoc = intent.getSerializableExtra(INIT_BALANCE_DOC) as AccDoc?
        binding.edtInitBalance.addTextChangedListener(ThousandSep(binding.edtInitBalance))
        var initBalance = initBalanceDoc?.docAmount
        // Any amount that parses to zero is shown as plain "0". For example, "0.00" becomes "0".
        if (StrPross.parseDouble(initBalance) == 0.0)
            initBalance = "0"
        binding.edtInitBalance.setText(initBalance)
        // Selecting the whole value lets the first keystroke replace it.
        binding.edtInitBalance.selectAll()

        binding.btnSave.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
    }

    override fun onClick(vw: View?) {
        if (vw?.id == R.id.btnSave) {
            try {
                val oldInitBalance = intent.getSerializableExtra(INIT_BALANCE_DOC) as? AccDoc
                val newInitBalance = AccDoc(oldInitBalance, BankTranValidator())
                newInitBalance.setAmount(binding.edtInitBalance.text.toString())
                println("***4:" + newInitBalance.getDocAmount())
                val db = DBConn.getWritableDB()!!
                // The delete and insert share one transaction. If either throws, endTransaction
                // runs without setTransactionSuccessful and rolls back, so the old balance
                // survives.
                db.beginTransaction()
                try {
                    // If the intent carried no document, this throws. The catch below then shows
                    // that error as a message and leaves the dialog open.
                    oldInitBalance!!.deleteDoc()
                    newInitBalance.insertToDB()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                finish()
                // The report holder reloads only after a committed save, never after a cancel or
                // an error.
                UIRefresher.setActHolderReport(true)
            } catch (e: Exception) {
                MessDlgPrv.simpleMess(this, StrPross.readableErr(e, this))
            }
        }
        else if (vw?.id == R.id.btnCancel)
            finish()
    }
}
