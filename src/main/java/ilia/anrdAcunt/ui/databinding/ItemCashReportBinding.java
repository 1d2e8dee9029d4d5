/*
 * Holds typed references to the views of the item_cash_report layout, using the same flow: inflate
 * builds the tree and optionally adds it to a parent, then bind looks up each required child by id
 * and either constructs the binding or throws naming the missing id. The RelativeLayout root is
 * returned by getRoot and also exposed as layRel.
 */
package ilia.anrdAcunt.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.uicomponents.FntMoneyTxtView;

public final class ItemCashReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FntMoneyTxtView amount;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView date;

  /**
   * Refers to the root view itself rather than a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout layRel;

  @NonNull
  public final TextView person;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView txtBalance;

  private ItemCashReportBinding(@NonNull RelativeLayout rootView, @NonNull FntMoneyTxtView amount,
      @NonNull TextView balance, @NonNull TextView date, @NonNull RelativeLayout layRel,
      @NonNull TextView person, @NonNull TextView summary, @NonNull TextView txtBalance) {
    this.rootView = rootView;
    this.amount = amount;
    this.balance = balance;
    this.date = date;
    this.layRel = layRel;
    this.person = person;
    this.summary = summary;
    this.txtBalance = txtBalance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root comes back; attaching, when asked, is the addView
    // call below.
    View root = inflater.inflate(R.layout.item_cash_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.amount;
      FntMoneyTxtView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no null check and cannot trigger
      // the missing-view path; a root that is not a RelativeLayout throws ClassCastException here,
      // after amount, balance and date were already found.
      RelativeLayout layRel = (RelativeLayout) rootView;

      id = R.id.person;
      TextView person = ViewBindings.findChildViewById(rootView, id);
      if (person == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      return new ItemCashReportBinding((RelativeLayout) rootView, amount, balance, date, layRel,
          person, summary, txtBalance);
    }
    // id holds the last lookup tried; for example, if summary is absent, amount through person
    // have passed and the name of R.id.summary is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
