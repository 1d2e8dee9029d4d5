/*
 * Binds the fragment_pg_rep layout, whose root is a ScrollView, to an object exposing six Buttons
 * and one GridLayout as typed final fields. Both inflate overloads inflate the layout and pass the
 * root to bind. bind resolves the seven children by id in field order and builds the object only
 * after every lookup succeeds, so no field is null.
 */
package ilia.anrdAcunt.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ilia.anrdAcunt.ui.R;

public final class FragmentPgRepBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCashRep;

  @NonNull
  public final Button btnExpense;

  @NonNull
  public final Button btnExpenseSummary;

  @NonNull
  public final Button btnIncome;

  @NonNull
  public final Button btnIncomeSummary;

  @NonNull
  public final Button btnReportMonth;

  /**
   * The only child that is not a Button; its lookup in bind is typed GridLayout, so a view of
   * another class under R.id.grd throws ClassCastException.
   */
  @NonNull
  public final GridLayout grd;

  /**
   * Private so only bind creates instances. The six Button parameters sit side by side, so
   * arguments are matched purely by position and a swap would compile but bind the wrong buttons.
   */
  private FragmentPgRepBinding(@NonNull ScrollView rootView, @NonNull Button btnCashRep,
      @NonNull Button btnExpense, @NonNull Button btnExpenseSummary,
      @NonNull Button btnIncome, @NonNull Button btnIncomeSummary,
      @NonNull Button btnReportMonth, @NonNull GridLayout grd) {
    this.rootView = rootView;
    this.btnCashRep = btnCashRep;
    this.btnExpense = btnExpense;
    this.btnExpenseSummary = btnExpenseSummary;
    this.btnIncome = btnIncome;
    this.btnIncomeSummary = btnIncomeSummary;
    this.btnReportMonth = btnReportMonth;
    this.grd = grd;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPgRepBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPgRepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater only derives layout params from parent;
    // attaching, when asked for, happens next.
    View root = inflater.inflate(R.layout.fragment_pg_rep, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPgRepBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return, with id holding the
    // resource that was missing.
    missingId: {
      id = R.id.btnCashRep;
      Button btnCashRep = ViewBindings.findChildViewById(rootView, id);
      if (btnCashRep == null) {
        break missingId;
      }

      id = R.id.btnExpense;
      Button btnExpense = ViewBindings.findChildViewById(rootView, id);
      if (btnExpense == null) {
        break missingId;
      }

      id = R.id.btnExpenseSummary;
      Button btnExpenseSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnExpenseSummary == null) {
        break missingId;
      }

      id = R.id.btnIncome;
      Button btnIncome = ViewBindings.findChildViewById(rootView, id);
      if (btnIncome == null) {
        break missingId;
      }

      id = R.id.btnIncomeSummary;
      Button btnIncomeSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnIncomeSummary == null) {
        break missingId;
      }

      id = R.id.btnReportMonth;
      Button btnReportMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnReportMonth == null) {
        break missingId;
      }

      id = R.id.grd;
      GridLayout grd = ViewBindings.findChildViewById(rootView, id);
      if (grd == null) {
        break missingId;
      }

      // The root must be a ScrollView itself, or this cast throws ClassCastException.
      return new FragmentPgRepBinding((ScrollView) rootView, btnCashRep, btnExpense,
          btnExpenseSummary, btnIncome, btnIncomeSummary, btnReportMonth, grd);
    }
    // With btnIncome absent, the earlier three lookups succeed, id stays R.id.btnIncome, and
    // getResourceName gives a name of the form package:id/btnIncome for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
