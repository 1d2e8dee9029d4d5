/*
 * Binds the activity_act_init_balance layout to one object: a ScrollView root plus two Buttons, an
 * EditText and a TextView, each held in a typed final field. Both inflate overloads inflate the
 * layout and pass the root to bind. bind resolves the four children by id and only then calls the
 * private constructor, so a binding never holds a null view.
 */
package ilia.anrdAcunt.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ilia.anrdAcunt.ui.R;

public final class ActivityActInitBalanceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtInitBalance;

  @NonNull
  public final TextView txtInitBalance;

  private ActivityActInitBalanceBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText edtInitBalance,
      @NonNull TextView txtInitBalance) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.edtInitBalance = edtInitBalance;
    this.txtInitBalance = txtInitBalance;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActInitBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActInitBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach fixed to false lets the inflater build layout params from the
    // parent without adding the view; attaching is done below, so bind receives the same root
    // either way.
    View root = inflater.inflate(R.layout.activity_act_init_balance, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActInitBalanceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtInitBalance;
      EditText edtInitBalance = ViewBindings.findChildViewById(rootView, id);
      if (edtInitBalance == null) {
        break missingId;
      }

      id = R.id.txtInitBalance;
      TextView txtInitBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtInitBalance == null) {
        break missingId;
      }

      // The root must itself be a ScrollView; any other root class throws ClassCastException even
      // when all four children were found.
      return new ActivityActInitBalanceBinding((ScrollView) rootView, btnCancel, btnSave,
          edtInitBalance, txtInitBalance);
    }
    // Reached only by a break, with id still set to the lookup that failed: if btnSave is absent,
    // id is R.id.btnSave and the btnCancel already found is discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
