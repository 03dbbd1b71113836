/*
 * Each row shows a LoanBuilding's title, developer and address. Tapping a row hands its
 * LoanBuilding to the Consumer supplied at construction. The tap handler is installed once per
 * holder and reads holder.value at click time, and that value is refreshed through setValue on
 * every bind so recycled rows report their current item.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.LoanBuilding;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 展示公积金贷款支持楼盘列表
 */
public class LoanBuildingViewBinder extends ItemViewBinder<LoanBuilding, LoanBuildingViewBinder.Holder> {

    Consumer<LoanBuilding> listener;


    public LoanBuildingViewBinder(Consumer<LoanBuilding> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(inflater.inflate(R.layout.recycle_item_loan_building, parent, false));
        // The consumer is invoked directly with no null check or catch, so the listener passed to
        // the constructor is required for taps.
        holder.itemView.setOnClickListener(v -> listener.accept(holder.value));
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull LoanBuilding value) {
        holder.setValue(value);
        holder.titleTv.setText(value.title);
        // The labels 开发商 (developer) and 楼盘地址 (building address) are prepended in code. Each
        // TextView therefore shows the combined string, for example "开发商：" followed by kfs.
        holder.kfsTv.setText("开发商：" + value.kfs);
        holder.yszhTv.setText("楼盘地址：" + value.address);
    }

    static class Holder extends RecyclerView.ViewHolder {

        LoanBuilding value;

        TextView titleTv;

        TextView kfsTv;

        /**
         * Receives the address line in onBindViewHolder.
         */
        TextView yszhTv;

        Holder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            kfsTv = itemView.findViewById(R.id.kfsTv);
            yszhTv = itemView.findViewById(R.id.yszhTv);
        }

        void setValue(LoanBuilding value) {
            this.value = value;
        }

    }
}
