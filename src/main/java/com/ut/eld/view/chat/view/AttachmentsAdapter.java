/*
 * Shows a message's attachments as a grid of thumbnails with file names, either from plain local
 * files or from a chat message and its attachment records. Both `setData` and `setMsg` replace the
 * whole `data` list and redraw every row. Each holder checks the runtime type of its item: a
 * `File` is loaded directly, and an `Attachment` loads its local copy if it has one, or else a
 * network preview. Slots the message announces but that have no item show only the placeholder.
 * Taps go to the listener with the message and the row position, and only once a message has been
 * set.
 */
package com.ut.eld.view.chat.view;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ut.eld.R;
import com.ut.eld.shared.UrlHelper;
import com.ut.eld.view.chat.core.model.Attachment;
import com.ut.eld.view.chat.core.model.MessageWithAttachments;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.AttachmentHolder> {

    /**
     * Holds `File` or `Attachment` objects, or both, so binding dispatches on the runtime type
     * rather than on a view type.
     */
    private final List<Object> data = new ArrayList<>();
    private OnAttachmentClickListener listener;
    /**
     * While this is null, the row count equals the number of loaded items and taps are ignored.
     */
    private MessageWithAttachments messageAttachments;

    /**
     * Every data change goes through this full refresh, so each mutation rebinds all visible rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The message may announce more attachments than are loaded; those slots show a placeholder.
        if (messageAttachments != null)
            return Math.max(data.size(), messageAttachments.getMessage().getAttachmentsCount());

        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentHolder holder, int position) {
        // Positions past the loaded items bind null and show only the placeholder. For example, if
        // the message announces 3 attachments and 1 is loaded, positions 1 and 2 bind null.
        holder.bind(!data.isEmpty() && position < data.size() ?
                data.get(position) :
                null);
    }

    @NonNull
    @Override
    public AttachmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttachmentHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_attachment, parent, false));
    }

    /**
     * Leaves `messageAttachments` as it is, so a message set earlier still raises the row count
     * and keeps taps enabled.
     */
    public void setData(List<File> files) {
        data.clear();
        data.addAll(files);
        notifyChanged();
    }

    public void setListener(@NonNull OnAttachmentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Passing null clears both the message and the items, which leaves zero rows.
     */
    public void setMsg(MessageWithAttachments messageAttachments) {
        this.messageAttachments = messageAttachments;
        this.data.clear();
        if (messageAttachments != null)
            data.addAll(messageAttachments.getAttachments());
        notifyChanged();
    }

    class AttachmentHolder extends RecyclerView.ViewHolder {
        private static final String TAG = "AttachmentHolder";
        private final TextView tvName;
        private final ImageView ivAttachment;

        AttachmentHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivAttachment = itemView.findViewById(R.id.iv_attachment);
            // The position is read when the tap happens rather than when the holder is bound, so
            // the index matches where the row currently sits. All three checks must pass before
            // the listener is called.
            ivAttachment.setOnClickListener(clicked -> {
                if (!data.isEmpty() && messageAttachments != null && listener != null)
                    listener.onAttachmentClicked(messageAttachments, getAbsoluteAdapterPosition());
            });
        }

        /**
         * The image is sized to the view's width and height as they are when the load starts.
         */
        private void loadFile(File file) {
            Glide.with(itemView.getContext())
                    .load(file)
                    .placeholder(R.drawable.ic_attachment_placeholder)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .override(ivAttachment.getWidth(), ivAttachment.getHeight()))
                    .into(ivAttachment);
        }

        /**
         * `DiskCacheStrategy.ALL` caches the download, so rebinding the same attachment can reuse
         * the cached data instead of fetching it again.
         */
        private void loadPreview(Attachment attachment) {
            Glide.with(itemView.getContext())
                    .asBitmap()
                    .load(UrlHelper.Companion.getAttachmentGlideUrl(attachment, true))
                    .placeholder(R.drawable.ic_attachment_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions()
                            .centerCrop())
                    .into(ivAttachment);
        }

        @SuppressLint("MissingPermission")
        public void bind(@Nullable Object item) {
            // Clearing the pending Glide request first stops a recycled row from showing an image
            // that an earlier bind requested and that finishes later.
            Glide.with(itemView.getContext()).clear(ivAttachment);
            ivAttachment.setImageResource(R.drawable.ic_attachment_placeholder);
            tvName.setText("");
            if (item != null) {
                if (item instanceof File) {
                    Log.d(TAG, "bind: load file ");
                    File file = (File) item;
                    tvName.setText(file.getName());
                    loadFile(file);
                } else if (item instanceof Attachment) {
                    Log.d(TAG, "bind: load ChatAttachment " + item);
                    Attachment media = (Attachment) item;
                    // A local copy is preferred over the network preview.
                    if (media.localFile() != null) {
                        loadFile(media.localFile());
                    } else {
                        loadPreview(media);
                    }
                    tvName.setText(media.getFileName());
                } else {
                    Log.d(TAG, "bind: " + item);
                }
            }
        }
    }

    /**
     * Receives the whole message plus the tapped row's adapter position.
     */
    public interface OnAttachmentClickListener {
        void onAttachmentClicked(@NonNull MessageWithAttachments msg, int index);
    }
}
