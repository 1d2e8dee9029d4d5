/*
 * Holds typed references to the views of the send-comment layout under its root LinearLayout.
 * Those views are two buttons, four text fields, two linear layouts, a rating bar and a success
 * text. inflate expands R.layout.activity_act_send_comment and passes the root to bind. bind finds
 * each child by id and either returns a filled instance or throws on the first absent one.
 */
package ilia.anrdAcunt.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ilia.anrdAcunt.ui.R;

public final class ActivityActSendCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCan;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText edtComment;

  @NonNull
  public final EditText edtJob;

  @NonNull
  public final EditText edtMobEmail;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final LinearLayout layInfo;

  @NonNull
  public final LinearLayout layPrg;

  @NonNull
  public final RatingBar rateBar;

  @NonNull
  public final TextView txtSuccess;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityActSendCommentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCan,
      @NonNull Button btnSend,
      @NonNull EditText edtComment,
      @NonNull EditText edtJob,
      @NonNull EditText edtMobEmail,
      @NonNull EditText edtName,
      @NonNull LinearLayout layInfo,
      @NonNull LinearLayout layPrg,
      @NonNull RatingBar rateBar,
      @NonNull TextView txtSuccess) {
    this.rootView = rootView;
    this.btnCan = btnCan;
    this.btnSend = btnSend;
    this.edtComment = edtComment;
    this.edtJob = edtJob;
    this.edtMobEmail = edtMobEmail;
    this.edtName = edtName;
    this.layInfo = layInfo;
    this.layPrg = layPrg;
    this.rateBar = rateBar;
    this.txtSuccess = txtSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActSendCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActSendCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards. attachToParent true therefore
    // needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_act_send_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActSendCommentBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup, so after a break it names the view that was not found.
    int id;
    // Views are checked in a fixed order, and the first missing one leaves the labeled block
    // without constructing anything. A layout without edtJob, for example, passes btnCan, btnSend
    // and edtComment, then breaks with id = R.id.edtJob.
    missingId: {
      id = R.id.btnCan;
      Button btnCan = ViewBindings.findChildViewById(rootView, id);
      if (btnCan == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edtComment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.edtJob;
      EditText edtJob = ViewBindings.findChildViewById(rootView, id);
      if (edtJob == null) {
        break missingId;
      }

      id = R.id.edtMobEmail;
      EditText edtMobEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtMobEmail == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.layInfo;
      LinearLayout layInfo = ViewBindings.findChildViewById(rootView, id);
      if (layInfo == null) {
        break missingId;
      }

      id = R.id.layPrg;
      LinearLayout layPrg = ViewBindings.findChildViewById(rootView, id);
      if (layPrg == null) {
        break missingId;
      }

      id = R.id.rateBar;
      RatingBar rateBar = ViewBindings.findChildViewById(rootView, id);
      if (rateBar == null) {
        break missingId;
      }

      id = R.id.txtSuccess;
      TextView txtSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccess == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityActSendCommentBinding((LinearLayout) rootView, btnCan, btnSend,
          edtComment, edtJob, edtMobEmail, edtName, layInfo, layPrg, rateBar, txtSuccess);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // "id/edtJob".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
