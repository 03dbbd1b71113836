/*
 * Shows a Menu as an icon and a title, and passes the bound Menu to the consumer when the row is
 * clicked. An item with an empty title becomes a blank cell with no icon. The icon is square, with
 * a side from SizeUtils.getPercentWidthSize(120).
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
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.tools.glide.GlideApp;

import me.drakeet.multitype.ItemViewBinder;

public class MenuViewBinder extends ItemViewBinder<Menu, MenuViewBinder.Holder> {

    private Consumer<Menu> consumer;


    public MenuViewBinder(Consumer<Menu> consumer) {
        this.consumer = consumer;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Holder holder = new Holder(layoutInflater.inflate(R.layout.recycle_item_home_menu, viewGroup, false));
        // Set once per holder; it reads holder.value at click time, so it reports the Menu bound
        // most recently.
        holder.itemView.setOnClickListener(v -> consumer.accept(holder.value));
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Menu menu) {

        Context context = holder.itemView.getContext();

        // Assigned before the empty-title return, so a click on a blank cell still passes that
        // Menu to the consumer.
        holder.value = menu;

        if (TextUtils.isEmpty(menu.title)) {
            holder.titleTv.setText("");
            // The icon is hidden here and shown again when a normal item is bound.
            holder.iconIv.setVisibility(View.GONE);
            return;
        }
        holder.iconIv.setVisibility(View.VISIBLE);
        GlideApp.with(context).load(menu.picture).placeHolder().into(holder.iconIv);
        holder.titleTv.setText(menu.title);

    }


    class Holder extends RecyclerView.ViewHolder {

        ImageView iconIv;
        TextView titleTv;

        Menu value;

        Holder(View itemView) {
            super(itemView);

            iconIv = itemView.findViewById(R.id.iconIv);
            titleTv = itemView.findViewById(R.id.titleTv);

            // The icon size is fixed once per holder, not recomputed on each bind.
            int size = SizeUtils.getPercentWidthSize(120.0F);

            iconIv.getLayoutParams().width = size;
            iconIv.getLayoutParams().height = size;
        }
    }
}
