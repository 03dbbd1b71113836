/*
 * Renders collapsible service-hall entries: the title always shows, and the address, telephone,
 * hours and three more views appear or vanish together according to the item's expand flag. Each
 * bind stores the current ServiceHall in the holder, so the click handlers act on the item that
 * was bound last. Tapping the title flips the flag on the model itself, so the state survives
 * recycling. Tapping the address opens a map app or a web map, and tapping the telephone opens the
 * dialer.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.ServiceHall;
import cn.com.norronix.library.tools.AppUtils;
import cn.com.norronix.library.tools.IntentUtils;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.tools.util.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 服务大厅列表
 *
 */
public class ServiceHallViewBinder extends ItemViewBinder<ServiceHall, ServiceHallViewBinder.Holder> {

    /**
     * Handed to each Holder at creation.
     */
    Consumer<String> toast;

    public ServiceHallViewBinder(Consumer<String> toast) {
        this.toast = toast;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.recycle_item_service_hall, parent, false);
        Holder holder = new Holder(root, toast);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ServiceHall value) {
        // Click handlers read holder.value, so it must point at this item before any tap arrives.
        holder.value = value;
        // Visibility is set again on every bind because a recycled holder may still show the
        // previous item's expanded or collapsed state.
        ButterKnife.apply(holder.infos, value.expand ? ViewHelper.VISIBLE : ViewHelper.GONE);
        holder.titleTv.setText(value.name);
        holder.addressTv.setText(value.address);
        holder.telephoneTv.setText(value.telephone);
        // Shows sbsj and gzsj on two lines in one view.
        holder.timeTv.setText(value.sbsj + "\n" + value.gzsj);
        holder.titleTv.setSelected(value.expand);
    }

    static class Holder extends RecyclerView.ViewHolder {
        ServiceHall value;
        Consumer<String> toast;

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.addressTv)
        TextView addressTv;
        @BindView(R.id.telephoneTv)
        TextView telephoneTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindViews({
                R.id.addressTv,
                R.id.telephoneTv,
                R.id.timeTv,
                R.id.fgx,
                R.id.fgx1,
                R.id.fgx2})
        View[] infos;

        Holder(View itemView, Consumer<String> toast) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.toast = toast;
        }

        @OnClick(R.id.titleTv)
        void onTitleClick() {
            // Changing the model and not only the views makes a later rebind of this item restore
            // the same state.
            value.expand = !value.expand;
            ButterKnife.apply(infos, value.expand ? ViewHelper.VISIBLE : ViewHelper.GONE);
            titleTv.setSelected(value.expand);
        }

        @OnClick(R.id.addressTv)
        void onAddressClick() {
            // First tries the amapuri scheme with name, latitude and longitude. If no app handles
            // it, the ActivityNotFoundException leads to the https marker page, which takes
            // longitude before latitude and names this app's package as src.
            try {
                itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "amapuri://poi/detail?"
                                + "poiname=" + value.name
                                + "&lat=" + value.latitude
                                + "&lon=" + value.longitude
                )));
            } catch (ActivityNotFoundException e) {
                LogUtils.e(e.getMessage(), e);
                itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://uri.amap.com/marker?"
                                + "position=" + value.longitude + ","
                                + value.latitude
                                + "&name=" + value.name
                                + "&src=" + AppUtils.getAppPackageName()
                                + "&callnative=1"
                )));
            }
        }

        @OnClick(R.id.telephoneTv)
        void onTelephoneClick() {
            // IntentUtils builds the dial intent from the bound telephone.
            itemView.getContext().startActivity(IntentUtils.getDialIntent(value.telephone));
        }
    }
}
