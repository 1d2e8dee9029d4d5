/*
 * Binds the activity_act_purchase_subs layout, whose root is a LinearLayout, to one object with
 * typed references to twenty-six child views: five Buttons, six LinearLayouts, two ScrollViews, a
 * ProgressBar, two RadioButtons and ten TextViews. Both inflate overloads inflate the layout and
 * hand the root to bind. bind resolves every child by its resource id in a fixed order and calls
 * the private constructor only after all twenty-six lookups succeed. The object keeps no other
 * state: its fields are final and set once, though the views they point to stay mutable.
 */
package ilia.anrdAcunt.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ilia.anrdAcunt.ui.R;

public final class ActivityActPurchaseSubsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuyDone;

  @NonNull
  public final Button btnBuyPreviosly;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnSubsDuration;

  @NonNull
  public final Button btnUpgradePro;

  @NonNull
  public final LinearLayout layAlreadyBought;

  @NonNull
  public final LinearLayout layBuy;

  @NonNull
  public final LinearLayout layBuyDone;

  /**
   * Unlike the other lay fields this one is a ScrollView, so its lookup in bind is typed
   * ScrollView to match.
   */
  @NonNull
  public final ScrollView layDesc;

  @NonNull
  public final LinearLayout layPickDuration;

  @NonNull
  public final LinearLayout layRetry;

  @NonNull
  public final LinearLayout layWait;

  @NonNull
  public final ProgressBar pgBarWait;

  @NonNull
  public final RadioButton radMonthly;

  @NonNull
  public final RadioButton radYearly;

  @NonNull
  public final TextView retryDesc;

  /**
   * Also a ScrollView; a layout view of another class under this id would fail the cast in bind.
   */
  @NonNull
  public final ScrollView scrDuration;

  @NonNull
  public final TextView txtAlreadyBought;

  @NonNull
  public final TextView txtBuyDone;

  @NonNull
  public final TextView txtDemoDesc;

  @NonNull
  public final TextView txtDemoDesc2;

  @NonNull
  public final TextView txtPickSubs;

  @NonNull
  public final TextView txtPleaseWait;

  @NonNull
  public final TextView txtProDesc;

  @NonNull
  public final TextView txtProDuration;

  @NonNull
  public final TextView txtProTlt;

  /**
   * Private so instances come only from bind. Arguments are matched by position, and many
   * neighbours share a type, such as the ten TextViews at the end, so swapping two of them would
   * compile yet wire the wrong views.
   */
  private ActivityActPurchaseSubsBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuyDone,
      @NonNull Button btnBuyPreviosly, @NonNull Button btnRetry,
      @NonNull Button btnSubsDuration, @NonNull Button btnUpgradePro,
      @NonNull LinearLayout layAlreadyBought, @NonNull LinearLayout layBuy,
      @NonNull LinearLayout layBuyDone, @NonNull ScrollView layDesc,
      @NonNull LinearLayout layPickDuration, @NonNull LinearLayout layRetry,
      @NonNull LinearLayout layWait, @NonNull ProgressBar pgBarWait,
      @NonNull RadioButton radMonthly, @NonNull RadioButton radYearly,
      @NonNull TextView retryDesc, @NonNull ScrollView scrDuration,
      @NonNull TextView txtAlreadyBought, @NonNull TextView txtBuyDone,
      @NonNull TextView txtDemoDesc, @NonNull TextView txtDemoDesc2,
      @NonNull TextView txtPickSubs, @NonNull TextView txtPleaseWait,
      @NonNull TextView txtProDesc, @NonNull TextView txtProDuration,
      @NonNull TextView txtProTlt) {
    this.rootView = rootView;
    this.btnBuyDone = btnBuyDone;
    this.btnBuyPreviosly = btnBuyPreviosly;
    this.btnRetry = btnRetry;
    this.btnSubsDuration = btnSubsDuration;
    this.btnUpgradePro = btnUpgradePro;
    this.layAlreadyBought = layAlreadyBought;
    this.layBuy = layBuy;
    this.layBuyDone = layBuyDone;
    this.layDesc = layDesc;
    this.layPickDuration = layPickDuration;
    this.layRetry = layRetry;
    this.layWait = layWait;
    this.pgBarWait = pgBarWait;
    this.radMonthly = radMonthly;
    this.radYearly = radYearly;
    this.retryDesc = retryDesc;
    this.scrDuration = scrDuration;
    this.txtAlreadyBought = txtAlreadyBought;
    this.txtBuyDone = txtBuyDone;
    this.txtDemoDesc = txtDemoDesc;
    this.txtDemoDesc2 = txtDemoDesc2;
    this.txtPickSubs = txtPickSubs;
    this.txtPleaseWait = txtPleaseWait;
    this.txtProDesc = txtProDesc;
    this.txtProDuration = txtProDuration;
    this.txtProTlt = txtProTlt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActPurchaseSubsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActPurchaseSubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attach stays
    // false here and is handled on the next lines.
    View root = inflater.inflate(R.layout.activity_act_purchase_subs, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActPurchaseSubsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error path
    // below, with id left at the resource that could not be found.
    missingId: {
      id = R.id.btnBuyDone;
      // findChildViewById is generic, so assigning to Button casts the found view; a view of
      // another class under this id throws ClassCastException instead of taking the missing-id
      // path.
      Button btnBuyDone = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyDone == null) {
        break missingId;
      }

      id = R.id.btnBuyPreviosly;
      Button btnBuyPreviosly = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyPreviosly == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnSubsDuration;
      Button btnSubsDuration = ViewBindings.findChildViewById(rootView, id);
      if (btnSubsDuration == null) {
        break missingId;
      }

      id = R.id.btnUpgradePro;
      Button btnUpgradePro = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradePro == null) {
        break missingId;
      }

      id = R.id.layAlreadyBought;
      LinearLayout layAlreadyBought = ViewBindings.findChildViewById(rootView, id);
      if (layAlreadyBought == null) {
        break missingId;
      }

      id = R.id.layBuy;
      LinearLayout layBuy = ViewBindings.findChildViewById(rootView, id);
      if (layBuy == null) {
        break missingId;
      }

      id = R.id.layBuyDone;
      LinearLayout layBuyDone = ViewBindings.findChildViewById(rootView, id);
      if (layBuyDone == null) {
        break missingId;
      }

      id = R.id.layDesc;
      // Typed ScrollView to match the field; the cast happens on assignment.
      ScrollView layDesc = ViewBindings.findChildViewById(rootView, id);
      if (layDesc == null) {
        break missingId;
      }

      id = R.id.layPickDuration;
      LinearLayout layPickDuration = ViewBindings.findChildViewById(rootView, id);
      if (layPickDuration == null) {
        break missingId;
      }

      id = R.id.layRetry;
      LinearLayout layRetry = ViewBindings.findChildViewById(rootView, id);
      if (layRetry == null) {
        break missingId;
      }

      id = R.id.layWait;
      LinearLayout layWait = ViewBindings.findChildViewById(rootView, id);
      if (layWait == null) {
        break missingId;
      }

      id = R.id.pgBarWait;
      // Lookups run in field order, so which id is reported depends on this order, not on the
      // order in the layout.
      ProgressBar pgBarWait = ViewBindings.findChildViewById(rootView, id);
      if (pgBarWait == null) {
        break missingId;
      }

      id = R.id.radMonthly;
      RadioButton radMonthly = ViewBindings.findChildViewById(rootView, id);
      if (radMonthly == null) {
        break missingId;
      }

      id = R.id.radYearly;
      RadioButton radYearly = ViewBindings.findChildViewById(rootView, id);
      if (radYearly == null) {
        break missingId;
      }

      id = R.id.retryDesc;
      TextView retryDesc = ViewBindings.findChildViewById(rootView, id);
      if (retryDesc == null) {
        break missingId;
      }

      id = R.id.scrDuration;
      ScrollView scrDuration = ViewBindings.findChildViewById(rootView, id);
      if (scrDuration == null) {
        break missingId;
      }

      id = R.id.txtAlreadyBought;
      TextView txtAlreadyBought = ViewBindings.findChildViewById(rootView, id);
      if (txtAlreadyBought == null) {
        break missingId;
      }

      id = R.id.txtBuyDone;
      TextView txtBuyDone = ViewBindings.findChildViewById(rootView, id);
      if (txtBuyDone == null) {
        break missingId;
      }

      id = R.id.txtDemoDesc;
      TextView txtDemoDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDemoDesc == null) {
        break missingId;
      }

      id = R.id.txtDemoDesc2;
      TextView txtDemoDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDemoDesc2 == null) {
        break missingId;
      }

      id = R.id.txtPickSubs;
      TextView txtPickSubs = ViewBindings.findChildViewById(rootView, id);
      if (txtPickSubs == null) {
        break missingId;
      }

      id = R.id.txtPleaseWait;
      TextView txtPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (txtPleaseWait == null) {
        break missingId;
      }

      id = R.id.txtProDesc;
      TextView txtProDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtProDesc == null) {
        break missingId;
      }

      id = R.id.txtProDuration;
      TextView txtProDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtProDuration == null) {
        break missingId;
      }

      id = R.id.txtProTlt;
      TextView txtProTlt = ViewBindings.findChildViewById(rootView, id);
      if (txtProTlt == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException. The
      // argument list must follow the constructor's parameter order exactly.
      return new ActivityActPurchaseSubsBinding((LinearLayout) rootView, btnBuyDone, btnBuyPreviosly,
          btnRetry, btnSubsDuration, btnUpgradePro, layAlreadyBought, layBuy, layBuyDone, layDesc,
          layPickDuration, layRetry, layWait, pgBarWait, radMonthly, radYearly, retryDesc,
          scrDuration, txtAlreadyBought, txtBuyDone, txtDemoDesc, txtDemoDesc2, txtPickSubs,
          txtPleaseWait, txtProDesc, txtProDuration, txtProTlt);
    }
    // Only the first failure is reported: if both txtPickSubs and txtProTlt are absent, the loop
    // of lookups stops at txtPickSubs, so only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers of inflate or bind receive either a complete binding or an
    // exception, never a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
