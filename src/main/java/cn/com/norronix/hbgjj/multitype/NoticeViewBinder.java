/*
 * Binds a Notices item to a row holding a NoticeViewFlipper and a head image. The flipper gets the
 * consumer once per holder. On each bind it receives notices.list and starts flipping. Slide-up in
 * and out animations are set when the holder is built.
 */
package cn.com.norronix.hbgjj.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.News;
import cn.com.norronix.hbgjj.model.Notices;
import cn.com.norronix.hbgjj.widget.NoticeViewFlipper;

import io.reactivex.functions.Consumer;

import me.drakeet.multitype.ItemViewBinder;

public class NoticeViewBinder extends ItemViewBinder<Notices, NoticeViewBinder.Holder> {

    /**
     * This is an io.reactivex Consumer, unlike the support-library Consumer used by the other
     * binders.
     */
    private Consumer<News> c;

    public NoticeViewBinder(Consumer<News> c) {
        this.c = c;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Holder holder = new Holder(layoutInflater.inflate(R.layout.recycle_item_home_notice, viewGroup, false));
        // Set at creation, not per bind, because the same consumer serves every Notices item.
        holder.viewFlipper.setOnNoticeViewFlipperListener(c);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Notices notices) {
        holder.viewFlipper.setItems(notices.list);
        holder.viewFlipper.startFlipping();

        // notices.picture is used as a drawable resource id.
        holder.headIv.setImageResource(notices.picture);
    }


    static class Holder extends RecyclerView.ViewHolder {

        NoticeViewFlipper viewFlipper;
        ImageView headIv;

        Holder(View itemView) {
            super(itemView);
            viewFlipper = itemView.findViewById(R.id.noticeVf);
            headIv = itemView.findViewById(R.id.headIv);

            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.slide_up_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.slide_up_out));
        }

        Context getContext() {
            return itemView.getContext();
        }
    }

}
