/*
 * Renders a Filler as a plain View whose width, height and background color are taken from the
 * item on each bind.
 */
package cn.com.norronix.hbgjj.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.hbgjj.model.Filler;

import me.drakeet.multitype.ItemViewBinder;

public class FillerViewBinder extends ItemViewBinder<Filler, FillerViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // No layout is inflated; the View has no content of its own.
        return new Holder(new View(layoutInflater.getContext()));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Filler filler) {
        // Layout params are replaced on every bind because one recycled view may serve fillers of
        // different sizes.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(filler.width, filler.height));
        holder.itemView.setBackgroundColor(filler.color);
    }

    class Holder extends RecyclerView.ViewHolder {

        Holder(View itemView) {
            super(itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
