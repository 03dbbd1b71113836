/*
 * Shows one slot of a picture picker. A slot whose Picture has an album entry shows that image
 * with its remove control. A slot without one shows the item's icon and title as an add button.
 * Taps go through the holder's @OnClick methods, wired by the matching binding class, to the
 * OnMediaClickListener passed at construction. Each holder keeps that listener and the currently
 * bound Picture, so callbacks carry the right item.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.widget.PictureAddView;
import cn.com.norronix.tools.glide.GlideApp;
import cn.com.norronix.tools.util.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class PictureViewBinder extends ItemViewBinder<PictureAddView.Picture, PictureViewBinder.Holder> {

    OnMediaClickListener listener;

    public PictureViewBinder(OnMediaClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.recycle_item_add_icon, parent, false), listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull PictureAddView.Picture value) {
        holder.value = value;
        // album decides the slot's state. If it is non-null, the picture and remove views are
        // shown and the icon and title hidden; if it is null, the reverse. Both branches set both
        // groups, so a recycled slot switches cleanly.
        if (value.album != null) {
            // The image is loaded from the album entry's path through GlideApp into pictureIv,
            // using the holder's context.
            GlideApp.with(holder.getContext()).load(value.album.getPath()).placeHolder().into(holder.pictureIv);
            ButterKnife.apply(holder.pictureViews, ViewHelper.VISIBLE);
            ButterKnife.apply(holder.iconViews, ViewHelper.INVISIBLE);
        } else {
            holder.iconIv.setImageResource(value.icon);
            ButterKnife.apply(holder.iconViews, ViewHelper.VISIBLE);
            ButterKnife.apply(holder.pictureViews, ViewHelper.INVISIBLE);
        }

        // A null or empty title leaves the TextView's current text in place.
        if (!TextUtils.isEmpty(value.title)) {
            holder.titleTv.setText(value.title);
        }
    }


    static class Holder extends RecyclerView.ViewHolder {

        PictureAddView.Picture value;

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.iconIv)
        ImageView iconIv;
        @BindView(R.id.pictureIv)
        ImageView pictureIv;

        @BindViews({R.id.iconIv, R.id.titleTv})
        View[] iconViews;
        @BindViews({R.id.removeIv, R.id.pictureIv})
        View[] pictureViews;

        OnMediaClickListener listener;

        public Holder(@NonNull View itemView, OnMediaClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
        }

        Context getContext() {
            return itemView.getContext();
        }

        @OnClick(R.id.pictureIv)
        void onLookClick() {
            if (listener != null) {
                listener.onLook(value);
            }
        }

        @OnClick(R.id.removeIv)
        void onRemoveClick() {
            if (listener != null) {
                listener.onRemove(value);
            }
        }

        /**
         * onAdd carries no Picture, unlike the other two callbacks, so the receiver is not told
         * which slot was tapped.
         */
        @OnClick(R.id.pictureLl)
        void onAddClick() {
            if (listener != null) {
                listener.onAdd();
            }
        }
    }

    /**
     * Callbacks for the three slot actions. onLook and onRemove receive the Picture bound to the
     * holder at the moment of the tap.
     */
    public interface OnMediaClickListener {
        void onLook(PictureAddView.Picture picture);

        void onAdd();

        void onRemove(PictureAddView.Picture picture);
    }
}
