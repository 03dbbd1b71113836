/*
 * Shows a Menu with a picture and a title. When the menu's type() is 2, it also shows a content
 * line with the subtitle. Clicks pass the bound Menu to the listener only when a listener was
 * given. An empty title clears both texts and hides the picture and the content line.
 */
package cn.com.norronix.hbgjj.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.tools.glide.GlideApp;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceMenuViewBinder extends ItemViewBinder<Menu, ServiceMenuViewBinder.Holder> {

    private Consumer<Menu> listener;


    public ServiceMenuViewBinder(Consumer<Menu> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Holder holder = new Holder(layoutInflater.inflate(R.layout.recycle_item_service_menu, viewGroup, false));
        holder.itemView.setOnClickListener(v -> {
            // A null listener is tolerated; the click is then ignored.
            if (listener != null) {
                listener.accept(holder.menu);
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Menu menu) {

        holder.menu = menu;
        if (TextUtils.isEmpty(menu.title)) {
            holder.titleTv.setText("");
            holder.contentTv.setText("");
            holder.pictureIv.setVisibility(View.GONE);
            // Both views hidden here have their visibility set again on the next titled bind, so a
            // reused holder does not stay blank.
            holder.contentTv.setVisibility(View.GONE);
            return;
        }

        holder.titleTv.setText(menu.title);

        // Only type() 2 shows the content line; for type 1 it stays GONE, although its text is
        // still set on the next line.
        holder.contentTv.setVisibility(menu.type() == 2 ? View.VISIBLE : View.GONE);
        holder.contentTv.setText(menu.subTitle);

        holder.pictureIv.setVisibility(View.VISIBLE);
        GlideApp.with(holder.getContext()).load(menu.picture).placeHolder().into(holder.pictureIv);
    }

    class Holder extends RecyclerView.ViewHolder {

        Menu menu;

        public ImageView pictureIv;
        public TextView titleTv;
        public TextView contentTv;

        Holder(View itemView) {
            super(itemView);

            pictureIv = itemView.findViewById(R.id.pictureIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            contentTv = itemView.findViewById(R.id.contentTv);
        }

        Context getContext() {
            return itemView.getContext();
        }
    }
}
