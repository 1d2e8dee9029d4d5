/*
 * Runs a subscription purchase screen that lets the user pick a monthly or yearly plan. On start
 * it checks the network and the stored login, then uses Activator to ask the server whether the
 * SKUs from the intent are already active. If they are not, GetFeaturesList loads prices into the
 * two radio buttons. Payment and login run in KActPayForFeature and KActLogin, started for a
 * result. Several panels are switched with showLay, showWaitLay and showRetryLay, and stateUI
 * records which one is shown so back handling can choose between finishing and returning to the
 * version panel. Both nested request classes cast their context to ActPurchaseSubs, so they must
 * be built with this activity.
 */
package ilia.anrdAcunt.buyExtras.buyFeature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import ilia.anrdAcunt.kpay.KActLogin
import ilia.anrdAcunt.kpay.KActPayForFeature
import ilia.anrdAcunt.kpay.ReqActSubs
import ilia.anrdAcunt.kpay.ReqFeaturesDet
import ilia.anrdAcunt.ui.R
import ilia.anrdAcunt.ui.databinding.ActivityActPurchaseSubsBinding
import ilia.anrdAcunt.util.HlpAppCompat
import ilia.anrdAcunt.util.MessDlgPrv
import ilia.anrdAcunt.util.PrefMng
import ilia.anrdAcunt.util.StrProssPrv
import ilia.anrdAcunt.util.Tools
import java.io.IOException
import org.jalsadex.anrdlib.dateUtil.EnglishDateMng
import org.jalsadex.anrdlib.util.MessDlg
import org.jalsadex.anrdlib.util.StrPross

class ActPurchaseSubs : HlpAppCompat() {
    private lateinit var binding: ActivityActPurchaseSubsBinding
    /**
     * showWaitLay never updates this field, so while the wait panel is up it keeps its earlier
     * value, STATE_PICK_VERSION on first start, and back then finishes the activity.
     */
    private var stateUI = STATE_PICK_VERSION
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityActPurchaseSubsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_activity_act_purchase_subs)
        showActionBar()

        // set num of records in demo mode
        binding.txtDemoDesc.text = String.format(getString(R.string.buyDescDemo), LocalPurchaseMngComm.MAX_RECORDS_DEMO.toString())
        binding.txtDemoDesc2.text = binding.txtDemoDesc.text

        //default state
        showWaitLay()

        val ctx: Context = this

        //on click btnUpgradePro
        binding.btnUpgradePro.setOnClickListener {
            // With no stored user id or password the user must log in first; a successful login
            // recreates the activity, which then reaches the server check below.
            if (!isValidLoginInfo()) {
                // start login Act
                val i = Intent(this, KActLogin::class.java)
                startActivityForResult(i, REQ_LOGIN)
            } else {
                showLay(STATE_PICK_DURATION, View.GONE, View.VISIBLE, View.GONE, View.GONE)
            }
        }

        //on click btnSubsDuration
        binding.btnSubsDuration.setOnClickListener { startPurchaseFlow() }

        //on click btnBuyDone
        binding.btnBuyDone.setOnClickListener { finish() }

        //on click btnBuyPreviosly
        binding.btnBuyPreviosly.setOnClickListener { finish() }

        //on click btnRetry
        binding.btnRetry.setOnClickListener { recreate() }

        // The listeners are attached before this check, so the retry panel's button works even
        // when onCreate returns early here.
        if (!InternetConnectivity.isNetworkConnected(ctx)) {
            MessDlgPrv.simpleMess(ctx, getString(R.string.check_internet_bazaar))
            showRetryLay()
            return
        }

        // Without credentials the version panel is shown without any server call; with credentials
        // the wait panel stays up until an Activator callback picks the next panel.
        if (!isValidLoginInfo()) {
            showLay(STATE_PICK_VERSION, View.VISIBLE, View.GONE, View.GONE, View.GONE)
        } else {
            //hit server
            val skus = intent.getStringArrayExtra(ARR_SKUS_TO_SUBS)
            // justPaid is false here, so an active subscription leads to the already-bought panel
            // rather than the buy-done panel.
            val acter = Activator(ctx, skus, false)
            acter.execute()
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK for these two request codes is handled; a cancelled payment or login goes
        // to super and leaves the current panel unchanged.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == REQ_PAY_FOR_FEATURE)) {
            showWaitLay()
            //authentify feature (it might have been bought or not)
            val skus = intent.getStringArrayExtra(ARR_SKUS_TO_SUBS)
            // Passing true makes a confirmed activation show the buy-done panel; the server is
            // asked again because the result code alone does not prove the feature was bought.
            Activator(this, skus, true).execute()
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == REQ_LOGIN)){
            //re-create activity so we can get the buy page with pricing page
            recreate()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Throws(IOException::class)
    private fun extractPriceNum(monthlyPrice: String): Double {
        val p = Tools.toEngNumbers(monthlyPrice)
        return StringBuilder().apply {
            for (element in p) {
                if (element.isDigit() || element == '.') append(
                    element
                )
            }
        }.toString().toDouble()
    }

    /**
     * Called from the duration button; it needs one radio button checked and a network connection
     * before it starts the payment activity.
     */
    private fun startPurchaseFlow() {
        //check for is one option is chosen
        if (!binding.radMonthly.isChecked && !binding.radYearly.isChecked) {
            MessDlgPrv.simpleMess(this, getString(R.string.buy_chose_subs_duration))
            return
        }
        // sku to buy
        val sku = if (binding.radMonthly.isChecked)
            "monthlyexpenseapp"
        else
            "yearlyexpenseapp"
        //check internet
        val ctx: Context = this
        // Connectivity is checked again because it may have dropped since onCreate.
        if (!InternetConnectivity.isNetworkConnected(ctx)) {
            Toast.makeText(
                ctx,
                getString(R.string.strNoInternet),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // The extras carry the chosen SKU, the stored user id and the stored password under these
        // key strings.
        val it = Intent(ctx, KActPayForFeature::class.java)
        it.putExtra("KActPayForFeature.FEATURE", sku)
        it.putExtra("KActPayForFeature.USER_ID", PrefMng.getUserId(ctx))
        it.putExtra("KActPayForFeature.KActPayForFeature", PrefMng.getPass(ctx))
        startActivityForResult(it, REQ_PAY_FOR_FEATURE)
    }

    /**
     * Always hides the wait and retry panels and sets stateUI, so each caller passes the
     * visibility of the other four panels and the state that matches them.
     */
    private fun showLay(
        newState: Int,
        layBuy: Int,
        layPickDuration: Int,
        layAlreadyBought: Int,
        layBuyDone: Int
    ) {
        binding.layBuy.visibility = layBuy
        binding.layPickDuration.visibility = layPickDuration
        binding.layWait.visibility = View.GONE
        binding.layAlreadyBought.visibility = layAlreadyBought
        binding.layBuyDone.visibility = layBuyDone
        binding.layRetry.visibility = View.GONE
        stateUI = newState
    }

    private fun showWaitLay() {
        binding.layBuy.visibility = View.GONE
        binding.layPickDuration.visibility = View.GONE
        binding.layWait.visibility = View.VISIBLE
        binding.layAlreadyBought.visibility = View.GONE
        binding.layBuyDone.visibility = View.GONE
        binding.layRetry.visibility = View.GONE
    }

    /**
     * The only place STATE_RETRY is set; back from this state finishes the activity.
     */
    private fun showRetryLay() {
        binding.layBuy.visibility = View.GONE
        binding.layPickDuration.visibility = View.GONE
        binding.layWait.visibility = View.GONE
        binding.layAlreadyBought.visibility = View.GONE
        binding.layBuyDone.visibility = View.GONE
        binding.layRetry.visibility = View.VISIBLE
        stateUI = STATE_RETRY
    }

    /**
     * The server's answer arrives through exactly one of the overridden callbacks below, and each
     * one ends by leaving a panel visible, either directly or through GetFeaturesList.
     */
    class Activator(
        c: Context,
        private val features: Array<String>?,
        private val justPaid: Boolean
    ) :
        ReqActSubs(c, PrefMng.getUserId(c), PrefMng.getPass(c), features, Tools.getDevId(c)) {

        /**
         * Clearing both credentials makes isValidLoginInfo return false, so the upgrade button
         * opens the login screen next time.
         */
        public override fun loginError() {
            PrefMng.saveUserId(ctx, "")
            PrefMng.savePass(ctx, "")
            //back to the version buying layout
            val subs = ctx as ActPurchaseSubs
            subs.showLay(STATE_PICK_VERSION, View.VISIBLE, View.GONE, View.GONE, View.GONE)
        }

        public override fun activateFeature() {
            val subs = ctx as ActPurchaseSubs
            //add feature to local stuff
            try {
                //read feature name
                val sku = jsonResponse.getString("feature")

                //read expiration date
                val tmp = jsonResponse.getString("purchaseDate")
                // purchaseDate is split by position: four characters of year, two of month, and
                // the remainder as day, then rejoined with slashes for EnglishDateMng.
                val year = tmp.substring(0,4)
                val month = tmp.substring(4,6)
                val day = tmp.substring(6, tmp.length)
                val nDate = "$year/$month/$day"
                // The expiration is the purchase time in milliseconds plus the SKU's duration from
                // FeatureMng.
                val newExpirationTime = EnglishDateMng(nDate, ctx).let {
                    it.milliTickCount + FeatureMng.getDurationLong(sku)
                }
                //activate feature
                FeatureMng.addToInventoryLong(ctx, sku, newExpirationTime)
            } catch (e: Exception) {
                val errMsg = StrPross.readableErr(e, ctx)
                MessDlg.simpleMess(ctx, errMsg)
            }

            // This runs even if the try block failed, so the panel still changes after the error
            // dialog.
            if (justPaid) {
                subs.showLay(STATE_BUY_DONE, View.GONE, View.GONE, View.GONE, View.VISIBLE)
            } else {
                subs.showLay(STATE_ALREADY_BOUGHT, View.GONE, View.GONE, View.VISIBLE, View.GONE)
            }
        }

        /**
         * Both SKUs are removed from the local inventory before prices load, so the app does not
         * keep treating a lapsed subscription as active.
         */
        public override fun shouldBuy() {
            //remove this feature (if any remanent of it...)
            //make sure no past version interferes
            FeatureMng.removeFromInventoryLong(ctx, "yearlyexpenseapp")
            FeatureMng.removeFromInventoryLong(ctx, "monthlyexpenseapp")

            //show features list
            val gfl = GetFeaturesList(ctx, features)
            gfl.execute()
        }

        public override fun communicationError(e: Exception) {
            val errMsg = StrProssPrv.readableErr(e, ctx)
            MessDlgPrv.simpleMess(ctx, errMsg)
            val oCallerAct = ctx as ActPurchaseSubs
            oCallerAct.showLay(STATE_PICK_VERSION, View.VISIBLE, View.GONE, View.GONE, View.GONE)
        }

        /**
         * The server's status text is shown to the user as the message.
         */
        public override fun otherErrors() {
            val tmp = jsonResponse.getString("status")
            MessDlgPrv.simpleMess(ctx, tmp)
            //back to the version buying layout
            val subs = ctx as ActPurchaseSubs
            subs.showLay(STATE_PICK_VERSION, View.VISIBLE, View.GONE, View.GONE, View.GONE)
        }
    }

    /**
     * Fills the radio button labels from the server's product details; both SKUs must be present
     * in the response.
     */
    class GetFeaturesList(
        c: Context,
        features: Array<String>?
    ) :
        ReqFeaturesDet(c, PrefMng.getUserId(c), PrefMng.getPass(c), features) {

        public override fun analyzeResponse() {
            // On any status other than SUCCESS only a dialog is shown, and the wait panel stays
            // visible.
            if (jsonResponse.getString("status") == "SUCCESS") {
                val skuDetails = ArrayList<KInAppProduct>()
                val sku = jsonResponse.getJSONArray("details")

                for (i in 0 until sku.length()) {
                    val detailed = sku.getJSONObject(i)
                    skuDetails.add(
                        KInAppProduct(
                            detailed.getString("feature"),
                            detailed.getString("productName"),
                            detailed.getString("price"),
                            detailed.getDouble("priceNum"),
                            detailed.getString("priceCurr")
                        )
                    )
                }

                // monthly price from the server details
                val priceNumMonth = skuDetails.firstOrNull { it.sku == "monthlyexpenseapp" }!!.priceNum
                // Each firstOrNull with !! throws if the response lacks that SKU.
                val subs = ctx as ActPurchaseSubs
                subs.binding.radMonthly.text = String.format(
                    ctx.getString(R.string.buyMonthlyExpense),
                    StrPross.addSeparators(priceNumMonth) + " " + skuDetails.firstOrNull { it.sku == "monthlyexpenseapp" }!!.currencyUnit
                )
                // yearly: monthly price * 12 next to the yearly price
                val priceYearly = StrPross.addSeparators(priceNumMonth * 12)
                val skuPriceYearly = skuDetails.firstOrNull { it.sku == "yearlyexpenseapp" }!!.priceNum
                // Flag 0 is the legacy HTML mode; the yearly label's format string may contain
                // markup.
                subs.binding.radYearly.text = Html.fromHtml(
                    String.format(
                        ctx.getString(R.string.buyYearlyExpense),
                        priceYearly,
                        StrPross.addSeparators(skuPriceYearly) + " " + skuDetails.firstOrNull { it.sku == "yearlyexpenseapp" }!!.currencyUnit

                    ),
                    0
                )
                subs.showLay(STATE_PICK_VERSION, View.VISIBLE, View.GONE, View.GONE, View.GONE)
            } else {
                MessDlg.simpleMess(ctx, ctx.getString(R.string.strNODateTryAgain))
            }
        }
    }

    /**
     * Returns false only from the duration picker, after going back to the version panel; every
     * other state calls finish and returns true.
     */
    private fun handleBackClick(): Boolean {
        when (stateUI) {
            STATE_PICK_VERSION -> finish()
            STATE_PICK_DURATION -> {
                //show main version buying layout
                showLay(STATE_PICK_VERSION, View.VISIBLE, View.GONE, View.GONE, View.GONE)
                return false
            }
            STATE_ALREADY_BOUGHT, STATE_BUY_DONE, STATE_RETRY -> finish()
            else -> {
                finish()
                return true
            }
        }
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button ignores the return value, so from the duration picker it only
        // switches panels.
        if (item.itemId == android.R.id.home) {
            handleBackClick()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onBackPressed() {
        // When false the default back action is skipped, so the activity stays open.
        if (!handleBackClick()) return
        super.onBackPressed()
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Empty strings count as missing, which matches how loginError clears the credentials.
     */
    private fun isValidLoginInfo(): Boolean {
        val ctx: Context = this
        //checking not null
        if (PrefMng.getUserId(ctx) == null || PrefMng.getUserId(ctx)!!.isEmpty() ||
            PrefMng.getPass(ctx) == null || PrefMng.getPass(ctx)!!.isEmpty()
        ) return false
        return true
    }

    companion object {
        //request codes
        private const val REQ_PAY_FOR_FEATURE = 100
        private const val REQ_LOGIN = 101
        /**
         * Key for the string array of SKUs that Activator and GetFeaturesList send to the server.
         */
        const val ARR_SKUS_TO_SUBS: String = "ActPurchaseSubs.ARR_SKUS_TO_SUBS"
        const val FEATURE: String = "ActPurchaseSubs.FEATURE"

        /**
         * These values are what stateUI holds; handleBackClick branches on them.
         */
        private const val STATE_PICK_VERSION = 1
        private const val STATE_PICK_DURATION = 2
        private const val STATE_ALREADY_BOUGHT = 3
        private const val STATE_BUY_DONE = 4
        private const val STATE_RETRY = 5
    }
}
