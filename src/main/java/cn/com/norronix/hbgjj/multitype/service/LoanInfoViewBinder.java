/*
 * Shows LoanInfo rows with contract number, loan status, formatted amount and disbursement date.
 * When it is built with a non-null set, it also works as a single-choice list. In that mode a
 * radio button is shown, and a row click makes the item the only member of the caller's set, or
 * empties the set when the item was already selected. Without a set, a click just hands the item
 * to the listener. The caller shares the set with this binder, so it reads the selection straight
 * from it. onBindViewHolder re-applies check states from the set as rows are reused.
 */
package cn.com.norronix.hbgjj.multitype.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.library.tools.ValidateUtils;

import io.reactivex.functions.Consumer;

import java.util.HashSet;

import me.drakeet.multitype.ItemViewBinder;

public class LoanInfoViewBinder extends ItemViewBinder<LoanInfo, LoanInfoViewBinder.Holder> {

    /**
     * Used only when the set is null, and it may itself be null; accept can throw, which is why
     * the click handler catches Exception.
     */
    Consumer<LoanInfo> listener;

    public LoanInfoViewBinder(HashSet<LoanInfo> set, Consumer<LoanInfo> listener) {
        this.listener = listener;
        this.set = set;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Whether the radio button is visible is fixed when the holder is created, from whether a
        // set was given to the constructor.
        Holder holder = new Holder(set != null, inflater.inflate(R.layout.recycle_item_loan_info, parent, false));
        holder.itemView.setOnClickListener(v -> {
            try {
                if (set==null){
                    if (listener != null)
                        listener.accept(holder.value);
                    return;
                }
                // Unchecks the radio of the last selected row first, because selecting another row
                // must leave at most one radio checked.
                if (checkBox != null)
                    checkBox.setChecked(false);
                // Membership is read before the clear. Tapping the selected row gives exist=true,
                // so the set ends empty and the radio is unchecked. Tapping another row gives
                // exist=false, so the set ends holding only that item.
                final boolean exist = set.contains(holder.value);
                set.clear();
                if (!exist) {//false表示没有包含，则即将选中
                    set.add(holder.value);
                    // The radio is remembered only on selection, so the next click can uncheck it.
                    checkBox = holder.checkCb;
                }
                holder.checkCb.setChecked(!exist);//跟据即将呈现的状态进行设置
            } catch (Exception e){
                e.printStackTrace();
            }
        });

        return holder;
    }

    /**
     * Shared with the constructor's caller; a null set turns off selection mode entirely.
     */
    public HashSet<LoanInfo> set;
    RadioButton checkBox;

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull LoanInfo value) {
        holder.setValue(value);
        holder.htbhTv.setText("合同编号：" + value.jkhtbh);
        holder.dkztTv.setText("贷款状态：" + value.getDkzt());
        holder.dkjeTv.setText("贷款金额：" + ValidateUtils.moneyStr(value.htdkje) + "元");
        holder.qzsjTv.setText("放款日期：" + value.ydfkrq);
        // Holders are recycled, so each bind must reset the radio from the set, or a reused row
        // would keep an old check state.
        if (set != null)
            holder.checkCb.setChecked(set.contains(value));
    }

    static class Holder extends RecyclerView.ViewHolder {
        public TextView htbhTv;
        public TextView dkztTv;
        public TextView dkjeTv;
        public TextView qzsjTv;
        public RadioButton checkCb;
        private LoanInfo value;

        Holder(boolean isCheck, View v) {
            super(v);
            htbhTv = v.findViewById(R.id.htbhTv);
            dkztTv = v.findViewById(R.id.dkztTv);
            dkjeTv = v.findViewById(R.id.dkjeTv);
            qzsjTv = v.findViewById(R.id.qzsjTv);
            checkCb = v.findViewById(R.id.checkCb);
            checkCb.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        }

        void setValue(LoanInfo value) {
            this.value = value;
        }

        Context getContext() {
            return itemView.getContext();
        }
    }
}
