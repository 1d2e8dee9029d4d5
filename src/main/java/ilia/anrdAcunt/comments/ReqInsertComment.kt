/*
 * Sends a user's rating and comment to the server as a JSON object with rate, name, mobEmail, job
 * and comment. The blocking post runs on the IO dispatcher. Network and JSON errors from
 * ReqMaker.post reach the caller unchanged, and a status other than SUCCESS becomes an
 * ExceptionAnrdAcunt carrying the strCommentNotSent text.
 */
package ilia.anrdAcunt.comments

import android.content.Context
import ilia.anrdAcunt.cloudJalsadexAPI.IMobServices
import ilia.anrdAcunt.cloudJalsadexAPI.ReqMaker
import ilia.anrdAcunt.ui.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jalsadex.anrdlib.util.ExceptionAnrdAcunt
import org.json.JSONObject

class ReqInsertComment(
    private val ctx: Context,
    private val rate: Int,
    private val name: String,
    private val mobEmail: String,
    private val job: String,
    private val comment: String
) {
    /**
     * Sends the comment to the server off the main thread; throws when the server did not store it.
     */
    suspend fun insetComment() = withContext(Dispatchers.IO) {
        val body = JSONObject().put("rate", rate).put("name", name).put("mobEmail", mobEmail)
            .put("job", job).put("comment", comment)
        val answer = ReqMaker.post(IMobServices.PHP_LIB_URL + "/comment-insert.php", body.toString().toByteArray())
        if (answer.getString("status") != "SUCCESS")
            throw ExceptionAnrdAcunt(ctx.getString(R.string.strCommentNotSent))
    }
}
