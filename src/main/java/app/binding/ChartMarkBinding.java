/*
 * Binds the chart_mark layout: a FrameLayout root holding a colored MaterialCardView and a
 * TextView. Both inflate overloads end in bind, and bind can also take a view that was inflated
 * elsewhere. bind finds each required child by id and throws a NullPointerException that names the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ut.eld.R;

public final class ChartMarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView coloredCard;

  @NonNull
  public final TextView text;

  private ChartMarkBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView coloredCard,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.coloredCard = coloredCard;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root stays detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root rather than the parent;
    // attaching is done afterwards through addView.
    View root = inflater.inflate(R.layout.chart_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartMarkBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that failed,
    // so the code after the block can report that id.
    missingId: {
      id = R.id.cv_colored;
      MaterialCardView coloredCard = ViewBindings.findChildViewById(rootView, id);
      if (coloredCard == null) {
        break missingId;
      }

      // This id comes from the com.pt.sdk R class rather than the app's own R class.
      id = com.pt.sdk.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ChartMarkBinding((FrameLayout) rootView, coloredCard, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
