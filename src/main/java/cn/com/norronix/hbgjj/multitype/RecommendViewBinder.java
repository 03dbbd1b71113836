/*
 * Shows a Menu as an icon with a title and subtitle, and passes the bound Menu to the consumer on
 * click. An empty title gives a blank cell with the icon hidden. Otherwise the icon comes from the
 * local drawable pictureRes when it is non-zero, or else from picture, loaded through GlideApp
 * with a placeholder.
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

public class RecommendViewBinder extends ItemViewBinder<Menu, RecommendViewBinder.Holder> {

    private Consumer<Menu> consumer;


    public RecommendViewBinder(Consumer<Menu> consumer) {
        this.consumer = consumer;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Holder holder = new Holder(layoutInflater.inflate(R.layout.recycle_item_home_recommend, viewGroup, false));
        holder.itemView.setOnClickListener(v -> consumer.accept(holder.value));
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Menu menu) {

        // Assigned before the empty-title check, so clicks on a blank cell still report this Menu.
        holder.value = menu;

        if (TextUtils.isEmpty(menu.title)) {
            holder.titleTv.setText("");
            holder.subTitleTv.setText("");
            // Hidden here and made visible again below when a titled item is bound into the same
            // recycled holder.
            holder.iconIv.setVisibility(View.GONE);
            return;
        }

        Context context = holder.itemView.getContext();
        holder.titleTv.setText(menu.title);
        holder.subTitleTv.setText(menu.subTitle);

        holder.iconIv.setVisibility(View.VISIBLE);
        // A non-zero pictureRes takes precedence; when pictureRes is 0 the code falls through to
        // loading menu.picture.
        if (menu.pictureRes != 0) {
            GlideApp.with(context).load(menu.pictureRes).into(holder.iconIv);
        } else {
            GlideApp.with(context).load(menu.picture).placeHolder().into(holder.iconIv);
        }
    }


    public class Holder extends RecyclerView.ViewHolder {

        ImageView iconIv;
        TextView titleTv;
        TextView subTitleTv;

        public Menu value;

        Holder(View itemView) {
            super(itemView);

            iconIv = itemView.findViewById(R.id.iconIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            subTitleTv = itemView.findViewById(R.id.subTitleTv);

            // Square icon whose side comes from SizeUtils.getPercentWidthSize(120).
            int size = SizeUtils.getPercentWidthSize(120.0F);

            iconIv.getLayoutParams().width = size;
            iconIv.getLayoutParams().height = size;
        }
    }
}
