/*
 * Shows QueryDetail rows on two PureRowTextView widgets. The top row gets the title and money, and
 * the bottom row gets the subtitle and date. Each widget's setText and setPureText calls fill its
 * two separate text parts.
 */
package cn.com.norronix.hbgjj.multitype.service;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.QueryDetail;
import cn.com.norronix.library.widget.PureRowTextView;

import me.drakeet.multitype.ItemViewBinder;

public class QueryDetailViewBinder extends ItemViewBinder<QueryDetail, QueryDetailViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.recycle_item_query_detail, parent, false);
        return new Holder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull QueryDetail value) {
        // Records the bound item so the holder always refers to the row's current QueryDetail
        // after recycling.
        holder.value = value;

        holder.topCtv.setText(value.title);
        holder.topCtv.setPureText(value.money);
        holder.bottomCtv.setText(value.subTitle);
        holder.bottomCtv.setPureText(value.date);
    }

    static class Holder extends RecyclerView.ViewHolder {
        QueryDetail value;
        PureRowTextView topCtv;
        PureRowTextView bottomCtv;

        Holder(View v) {
            super(v);
            topCtv = v.findViewById(R.id.topCtv);
            bottomCtv = v.findViewById(R.id.bottomCtv);
        }
    }
}
