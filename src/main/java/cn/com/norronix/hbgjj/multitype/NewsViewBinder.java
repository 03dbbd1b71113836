/*
 * Binds a News item to a row showing its title and timestamp, and passes the bound News to the
 * consumer on click. One click listener is attached per holder when the holder is created.
 */
package cn.com.norronix.hbgjj.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.News;

import me.drakeet.multitype.ItemViewBinder;

public class NewsViewBinder extends ItemViewBinder<News, NewsViewBinder.Holder> {

    private Consumer<News> consumer;

    public NewsViewBinder(Consumer<News> consumer) {
        this.consumer = consumer;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Holder holder = new Holder(layoutInflater.inflate(R.layout.recycle_item_news, viewGroup, false));
        // Reads holder.value when clicked, so a recycled holder reports the News it currently
        // shows.
        holder.itemView.setOnClickListener(v -> consumer.accept(holder.value));
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull News news) {
        // Must be updated on every bind so the click listener reports the right item.
        holder.value = news;
        holder.titleTv.setText(news.title);
        // The timestamp is shown as given, with no formatting.
        holder.timeTv.setText(news.timestamp);
    }


    class Holder extends RecyclerView.ViewHolder {

        TextView titleTv;
        TextView timeTv;

        News value;

        Holder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            timeTv = itemView.findViewById(R.id.timeTv);
        }

        Context getContext() {
            return itemView.getContext();
        }
    }

}
