/*
 * Binds a Banners item to a Banner carousel that is created in code, not inflated from a layout.
 * The holder loads each image through GlideApp. When a banner is clicked, it passes the Menu that
 * banners.getIndex returns for that position to the consumer given at construction. Binding sets
 * the images and starts playback; recycling stops autoplay.
 */
package cn.com.norronix.hbgjj.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.norronix.hbgjj.model.Banners;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.tools.glide.GlideApp;

import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class BannersViewBinder extends ItemViewBinder<Banners, BannersViewBinder.Holder> {

    private Consumer<Menu> consumer;

    public BannersViewBinder(Consumer<Menu> consumer) {
        this.consumer = consumer;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Banner banner = new Banner(layoutInflater.getContext());
        return new Holder(banner);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Banners banners) {
        // Kept on the holder so the click listener from the constructor reads the item bound now,
        // not the one bound first.
        holder.banners = banners;
        holder.itemView.setImages(banners.getImages());
        holder.itemView.start();
    }

    @Override
    protected void onViewRecycled(@NonNull Holder holder) {
        super.onViewRecycled(holder);
        // Stops autoplay when the row is recycled; onBindViewHolder calls start() again when the
        // holder is reused.
        holder.itemView.stopAutoPlay();
    }

    class Holder extends RecyclerView.ViewHolder {

        Banners banners;
        Banner itemView;

        Holder(Banner itemView) {
            super(itemView);

            this.itemView = itemView;
            // Full width, with a height from SizeUtils.getPercentWidthSize(390).
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, SizeUtils.getPercentWidthSize(390.0F)));
            this.itemView.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object o, ImageView imageView) {
                    GlideApp.with(context).load(o).placeHolder().into(imageView);
                }
            });
            this.itemView.setOnBannerListener(position -> BannersViewBinder.this.consumer.accept(banners.getIndex(position)));
        }
    }


}
