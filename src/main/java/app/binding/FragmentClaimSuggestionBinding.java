/*
 * Gives the claim-suggestion screen typed access to its toolbar, tab layout, suggestion image,
 * progress bar and accept and reject buttons. bind checks six ids in order, accept first and
 * toolbar last. It builds the holder only when every id resolves; otherwise it throws, naming the
 * first missing id. The inflate overloads differ only in the parent: with none, the root's layout
 * params are not resolved against any container, and the view comes back unattached.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.ut.eld.R;

/**
 * Binds fragment_claim_suggestion.
 */
public final class FragmentClaimSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton accept;

  @NonNull
  public final ImageView ivSuggestions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton reject;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentClaimSuggestionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton accept, @NonNull ImageView ivSuggestions, @NonNull ProgressBar progressBar, @NonNull MaterialButton reject, @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.accept = accept;
    this.ivSuggestions = ivSuggestions;
    this.progressBar = progressBar;
    this.reject = reject;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClaimSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClaimSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the inflater build layout params for the root
    // from the parent's type without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_claim_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClaimSuggestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing: if both
      // accept and reject are absent, only accept is named.
      id = R.id.accept;
      MaterialButton accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.iv_suggestions;
      ImageView ivSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (ivSuggestions == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reject;
      MaterialButton reject = ViewBindings.findChildViewById(rootView, id);
      if (reject == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than at a lookup.
      return new FragmentClaimSuggestionBinding((LinearLayout) rootView, accept, ivSuggestions, progressBar, reject, tabLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
