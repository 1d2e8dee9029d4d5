/*
 * A screen where the user rates the app, writes a comment and sends it together with contact
 * details and a job title. The contact, name and job fields are pre-filled from stored
 * preferences, each cut to at most 30 characters. Sending runs the insert request in a coroutine
 * on the main dispatcher. Three visibility helpers switch the layout between the form, a progress
 * panel and a success message, with exactly one of them visible at a time.
 */
package ilia.anrdAcunt.comments

import android.os.Bundle
import android.view.View
import ilia.anrdAcunt.ui.R
import ilia.anrdAcunt.ui.databinding.ActivityActSendCommentBinding
import ilia.anrdAcunt.util.HlpAppCompat
import ilia.anrdAcunt.util.PrefMng
import ilia.anrdAcunt.util.Tools
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jalsadex.anrdlib.util.MessDlg
import org.jalsadex.anrdlib.util.StrPross

class ActSendComment : HlpAppCompat() {
    private lateinit var binding: ActivityActSendCommentBinding
    // Canceled in onDestroy, so a request still running does not outlive the screen.
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityActSendCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.write_comment)
        showActionBar()

        with(binding) {
            edtMobEmail.setText(copy30Chars(PrefMng.getUserId(this@ActSendComment)))
            edtName.setText(copy30Chars(PrefMng.getUserAlias(this@ActSendComment)))
            edtJob.setText(copy30Chars(PrefMng.getUserJob(this@ActSendComment)))
            btnSend.setOnClickListener { sendComment() }
            btnCan.setOnClickListener { finish() }
        }
    }

    /**
     * Returns "" for null and the first 30 characters of anything longer, so a 35-character alias
     * keeps only its first 30.
     */
    private fun copy30Chars(s: String?): String {
        if (s == null)
            return ""
        else if (s.length > 30)
            return s.substring(0, 30)
        else
            return s
    }

    private fun sendComment() {
        val rate: Int = binding.rateBar.progress
        val name: String = binding.edtName.text.toString()
        var mobEmail: String = binding.edtMobEmail.text.toString()
        // numeric ids get a leading zero
        if (Tools.isNum(mobEmail) && !mobEmail.startsWith("0"))
            // For example "9121234567" becomes "09121234567", while "0912…" or an email address is
            // left unchanged.
            mobEmail = "0$mobEmail"
        val pJob: String = binding.edtJob.text.toString()
        val comment: String = binding.edtComment.text.toString()

        // The form stays hidden while the request runs, and exactly one of showSuccess or showInfo
        // replaces the progress panel when it ends.
        showProgress()

        scope.launch(Dispatchers.Main) {
            try {
                ReqInsertComment(this@ActSendComment, rate, name, mobEmail, pJob, comment).insetComment()
                // The job is stored only after the insert returns without throwing, so a failed
                // send leaves the saved job untouched.
                PrefMng.saveUserJob(pJob, this@ActSendComment)
                showSuccess()
            } catch (e: CancellationException) {
                // Rethrown so a cancel from onDestroy ends the coroutine instead of falling into
                // the generic handler and opening a dialog on a closing screen.
                throw e
            } catch (e: Exception) {
                // Brings the form back so the user can edit and retry after reading the error.
                showInfo()
                MessDlg.simpleMess(this@ActSendComment, StrPross.readableErr(e, this@ActSendComment))
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun showInfo() {
        setVisibility(View.VISIBLE, View.GONE, View.GONE)
    }

    private fun showSuccess() {
        setVisibility(View.GONE, View.GONE, View.VISIBLE)
    }

    private fun showProgress() {
        setVisibility(View.GONE, View.VISIBLE, View.GONE)
    }

    /**
     * Every helper passes all three values, so no panel keeps a visibility left over from an
     * earlier state.
     */
    private fun setVisibility(infoVis: Int, prgVis: Int, succVis: Int) {
        with(binding) {
            layInfo.visibility = infoVis
            layPrg.visibility = prgVis
            txtSuccess.visibility = succVis
        }
    }
}
