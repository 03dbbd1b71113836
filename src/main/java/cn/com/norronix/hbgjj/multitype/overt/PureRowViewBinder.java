/*
 * Renders PureRow items as full-width white rows built in code from PureRowTextView, styled
 * through the pureTextStyle theme attribute. At each bind it copies the main text and colour, the
 * divider setting and the pure text with its colour onto the view. All five values are set on
 * every bind, so a recycled row keeps nothing from its previous item.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.PureRow;
import cn.com.norronix.library.widget.PureRowTextView;

import me.drakeet.multitype.ItemViewBinder;

public class PureRowViewBinder extends ItemViewBinder<PureRow, PureRowViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(new PureRowTextView(inflater.getContext(), null, R.attr.pureTextStyle));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull PureRow value) {
        holder.value = value;
        holder.tv.setText(value.text);
        holder.tv.setTextColor(value.textColor);
        holder.tv.setViewDivide(value.viewDivide);
        holder.tv.setPureText(value.pureText);
        holder.tv.setPureTextColor(value.pureTextColor);
    }

    static class Holder extends RecyclerView.ViewHolder {

        PureRow value;

        PureRowTextView tv;

        Holder(PureRowTextView itemView) {
            super(itemView);
            tv = itemView;
            tv.setBackgroundColor(0xFFFFFFFF);
            // A view created in code has no layout params. They are set here to full width and
            // wrap-content height, as the RecyclerView expects.
            tv.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        Context getContext() {
            return itemView.getContext();
        }
    }
}
