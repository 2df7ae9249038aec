/*
 * Wraps an inflated chat layout: the text input, the add-photo and send buttons, the input area,
 * the toolbar and a nested list section. The list section is itself bound with LayoutListBinding.
 * bind looks up each view by id, builds the nested list binding, and returns an instance only when
 * every required view is present. The inflate methods create the tree from R.layout.activity_chat
 * and pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ut.eld.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatEditText edtInput;

  @NonNull
  public final ImageButton ibtnAddPhoto;

  @NonNull
  public final ImageButton ibtnSend;

  @NonNull
  public final RelativeLayout inputArea;

  /**
   * A nested binding, not a plain view: it is built by LayoutListBinding.bind on the view found
   * under R.id.list.
   */
  @NonNull
  public final LayoutListBinding list;

  /**
   * The same object as the root view; no lookup is done for it, so it can never be reported as
   * missing.
   */
  @NonNull
  public final CoordinatorLayout rootChatView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatEditText edtInput, @NonNull ImageButton ibtnAddPhoto,
      @NonNull ImageButton ibtnSend, @NonNull RelativeLayout inputArea,
      @NonNull LayoutListBinding list, @NonNull CoordinatorLayout rootChatView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.edtInput = edtInput;
    this.ibtnAddPhoto = ibtnAddPhoto;
    this.ibtnSend = ibtnSend;
    this.inputArea = inputArea;
    this.list = list;
    this.rootChatView = rootChatView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edt_input;
      AppCompatEditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.ibtn_add_photo;
      ImageButton ibtnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ibtnAddPhoto == null) {
        break missingId;
      }

      id = R.id.ibtn_send;
      ImageButton ibtnSend = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSend == null) {
        break missingId;
      }

      id = R.id.inputArea;
      RelativeLayout inputArea = ViewBindings.findChildViewById(rootView, id);
      if (inputArea == null) {
        break missingId;
      }

      id = R.id.list;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // If the list view exists but lacks its own children, LayoutListBinding.bind throws its own
      // NullPointerException naming the inner id. That exception leaves this method directly,
      // without passing through the message below.
      LayoutListBinding binding_list = LayoutListBinding.bind(list);

      // The cast happens before the toolbar lookup, so a root that is not a CoordinatorLayout
      // raises ClassCastException even when the toolbar is also missing.
      CoordinatorLayout rootChatView = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootChatView, so both fields refer
      // to one view.
      return new ActivityChatBinding((CoordinatorLayout) rootView, edtInput, ibtnAddPhoto, ibtnSend,
          inputArea, binding_list, rootChatView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no LayoutParams from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the layout root instead of the parent; attaching is
    // done by hand just below.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
