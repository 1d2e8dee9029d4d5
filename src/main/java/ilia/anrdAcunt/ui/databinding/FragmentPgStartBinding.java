/*
 * Holds typed references to the views of the fragment_pg_start layout so callers reach them
 * without repeated id lookups. Either inflate method builds the view tree from the layout
 * resource, optionally adds the root to the given parent, and passes it to bind. bind finds each
 * required child by id in a fixed order and either constructs the binding through the private
 * constructor or throws an exception that names the first id it could not find. All fields are
 * final and set once, so an instance keeps the views found when it was built, and getRoot returns
 * the same ConstraintLayout that was passed to bind.
 */
package ilia.anrdAcunt.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.uicomponents.ChiptxtView;

public final class FragmentPgStartBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the passed view to ConstraintLayout only after every
   * child lookup succeeds, so a root of another type fails there with ClassCastException rather
   * than with the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnExpense;

  @NonNull
  public final MaterialButton btnIncome;

  @NonNull
  public final GridLayout grd;

  @NonNull
  public final ImageView imgCloseSearch;

  @NonNull
  public final EditText inputSearch;

  @NonNull
  public final ListView latestLv;

  @NonNull
  public final LinearLayout layChips;

  @NonNull
  public final RelativeLayout layDates;

  @NonNull
  public final RelativeLayout laySearch;

  @NonNull
  public final LinearLayout layTotal;

  @NonNull
  public final ProgressBar prgBar;

  /**
   * This field and txtMonth, txtToday, txtWeek and txtYear are typed as ChiptxtView; bind assigns
   * each lookup result to that type, so a view of another class under the same id makes the
   * assignment fail with ClassCastException.
   */
  @NonNull
  public final ChiptxtView txtAllDays;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final TextView txtDateRange;

  @NonNull
  public final TextView txtDemo;

  @NonNull
  public final ChiptxtView txtMonth;

  @NonNull
  public final TextView txtNextDateRange;

  @NonNull
  public final TextView txtPreviousDateRange;

  @NonNull
  public final ChiptxtView txtToday;

  @NonNull
  public final TextView txtTotalIn;

  @NonNull
  public final TextView txtTotalOut;

  @NonNull
  public final ChiptxtView txtWeek;

  @NonNull
  public final ChiptxtView txtYear;

  /**
   * Private, so bind is the only way to obtain an instance, and each argument has already passed
   * its null check there.
   */
  private FragmentPgStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnExpense, @NonNull MaterialButton btnIncome, @NonNull GridLayout grd,
      @NonNull ImageView imgCloseSearch, @NonNull EditText inputSearch, @NonNull ListView latestLv,
      @NonNull LinearLayout layChips, @NonNull RelativeLayout layDates,
      @NonNull RelativeLayout laySearch, @NonNull LinearLayout layTotal,
      @NonNull ProgressBar prgBar, @NonNull ChiptxtView txtAllDays, @NonNull TextView txtBalance,
      @NonNull TextView txtDateRange, @NonNull TextView txtDemo, @NonNull ChiptxtView txtMonth,
      @NonNull TextView txtNextDateRange, @NonNull TextView txtPreviousDateRange,
      @NonNull ChiptxtView txtToday, @NonNull TextView txtTotalIn, @NonNull TextView txtTotalOut,
      @NonNull ChiptxtView txtWeek, @NonNull ChiptxtView txtYear) {
    this.rootView = rootView;
    this.btnExpense = btnExpense;
    this.btnIncome = btnIncome;
    this.grd = grd;
    this.imgCloseSearch = imgCloseSearch;
    this.inputSearch = inputSearch;
    this.latestLv = latestLv;
    this.layChips = layChips;
    this.layDates = layDates;
    this.laySearch = laySearch;
    this.layTotal = layTotal;
    this.prgBar = prgBar;
    this.txtAllDays = txtAllDays;
    this.txtBalance = txtBalance;
    this.txtDateRange = txtDateRange;
    this.txtDemo = txtDemo;
    this.txtMonth = txtMonth;
    this.txtNextDateRange = txtNextDateRange;
    this.txtPreviousDateRange = txtPreviousDateRange;
    this.txtToday = txtToday;
    this.txtTotalIn = txtTotalIn;
    this.txtTotalOut = txtTotalOut;
    this.txtWeek = txtWeek;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object given to bind, the ancestor under which every other field was found.
    return rootView;
  }

  @NonNull
  public static FragmentPgStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root is detached and gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPgStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root instead of the
    // parent; a non-null parent still supplies layout parameters, and attaching is done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_pg_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so the binding and any attached view
    // are the same tree.
    return bind(root);
  }

  /**
   * Lookups search the descendants of rootView in the order the fields are declared; the first one
   * that returns null ends the search.
   */
  @NonNull
  public static FragmentPgStartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block while the success path returns from
    // inside it, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.btnExpense;
      MaterialButton btnExpense = ViewBindings.findChildViewById(rootView, id);
      if (btnExpense == null) {
        break missingId;
      }

      id = R.id.btnIncome;
      MaterialButton btnIncome = ViewBindings.findChildViewById(rootView, id);
      if (btnIncome == null) {
        break missingId;
      }

      id = R.id.grd;
      GridLayout grd = ViewBindings.findChildViewById(rootView, id);
      if (grd == null) {
        break missingId;
      }

      id = R.id.imgCloseSearch;
      ImageView imgCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseSearch == null) {
        break missingId;
      }

      id = R.id.inputSearch;
      EditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.latestLv;
      ListView latestLv = ViewBindings.findChildViewById(rootView, id);
      if (latestLv == null) {
        break missingId;
      }

      id = R.id.layChips;
      LinearLayout layChips = ViewBindings.findChildViewById(rootView, id);
      if (layChips == null) {
        break missingId;
      }

      id = R.id.layDates;
      RelativeLayout layDates = ViewBindings.findChildViewById(rootView, id);
      if (layDates == null) {
        break missingId;
      }

      id = R.id.laySearch;
      RelativeLayout laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }

      id = R.id.layTotal;
      LinearLayout layTotal = ViewBindings.findChildViewById(rootView, id);
      if (layTotal == null) {
        break missingId;
      }

      id = R.id.prgBar;
      ProgressBar prgBar = ViewBindings.findChildViewById(rootView, id);
      if (prgBar == null) {
        break missingId;
      }

      id = R.id.txtAllDays;
      ChiptxtView txtAllDays = ViewBindings.findChildViewById(rootView, id);
      if (txtAllDays == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtDateRange;
      TextView txtDateRange = ViewBindings.findChildViewById(rootView, id);
      if (txtDateRange == null) {
        break missingId;
      }

      id = R.id.txtDemo;
      TextView txtDemo = ViewBindings.findChildViewById(rootView, id);
      if (txtDemo == null) {
        break missingId;
      }

      id = R.id.txtMonth;
      ChiptxtView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txtNextDateRange;
      TextView txtNextDateRange = ViewBindings.findChildViewById(rootView, id);
      if (txtNextDateRange == null) {
        break missingId;
      }

      id = R.id.txtPreviousDateRange;
      TextView txtPreviousDateRange = ViewBindings.findChildViewById(rootView, id);
      if (txtPreviousDateRange == null) {
        break missingId;
      }

      id = R.id.txtToday;
      ChiptxtView txtToday = ViewBindings.findChildViewById(rootView, id);
      if (txtToday == null) {
        break missingId;
      }

      id = R.id.txtTotalIn;
      TextView txtTotalIn = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalIn == null) {
        break missingId;
      }

      id = R.id.txtTotalOut;
      TextView txtTotalOut = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalOut == null) {
        break missingId;
      }

      id = R.id.txtWeek;
      ChiptxtView txtWeek = ViewBindings.findChildViewById(rootView, id);
      if (txtWeek == null) {
        break missingId;
      }

      id = R.id.txtYear;
      ChiptxtView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view; the cast of rootView is the one step here
      // that can still fail.
      return new FragmentPgStartBinding((ConstraintLayout) rootView, btnExpense, btnIncome, grd,
          imgCloseSearch, inputSearch, latestLv, layChips, layDates, laySearch, layTotal, prgBar,
          txtAllDays, txtBalance, txtDateRange, txtDemo, txtMonth, txtNextDateRange,
          txtPreviousDateRange, txtToday, txtTotalIn, txtTotalOut, txtWeek, txtYear);
    }
    // id still holds the value set before the failed lookup, so, for example, if txtDemo is absent
    // the checks up to txtBalance pass and the name resolved here is that of R.id.txtDemo, in the
    // usual package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException carrying the resolved name, so the message
    // identifies which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
