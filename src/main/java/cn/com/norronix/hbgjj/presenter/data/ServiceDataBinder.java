/*
 * Builds the service menu list locally, without a network request, and delivers it to the callback
 * wrapped in an EPResponse. Both load overloads end in the type-aware one. It assembles Title,
 * Filler and Menu items inside an Observable created on a new thread, passes them through
 * CommonTransformer, and then calls onResult. Each section repeats one pattern: a colored title, a
 * divider filler of size 1, the entries from a Menu.Holder list, an extra Menu(2) when that list's
 * size is odd, and an 8dp spacer filler, except after the last section.
 */
package cn.com.norronix.hbgjj.presenter.data;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.Filler;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.hbgjj.model.Title;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;
import cn.com.norronix.library.tools.SizeUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;

public class ServiceDataBinder extends AbstractDataBinder<IPresenter> {

    public ServiceDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * Type 0 matches every `type <= 0` branch below, so this overload yields all sections in
     * order: query, the three handle subsections, then convenient.
     */
    public void load(ApiFunction<Items> function) {
        load(0/*查询所有类型*/, function);
    }

    /**
     * 加载数据
     *
     * @param type 业务类型
     *             1：业务查询、2：业务办理、3、便民服务
     * @param function
     */
    public void load(int type, ApiFunction<Items> function) {
        // The list is built inside Observable.create, so the Menu.Holder reads and getContext
        // calls run on the Schedulers.newThread thread. Exactly one response is emitted and then
        // the stream completes. A type above 3 matches no branch and yields an empty Items list.
        recycleDisposable("load", Observable.<EPResponse<Items>>create(e -> {
            Items items = new Items();
            // Negative types are treated the same as 0.
            if (type <= 0 || type == 1) {
                items.add(new Title(Color.parseColor("#FD564F"), "业务查询"));
                items.add(new Filler(ContextCompat.getColor(getContext(), R.color.list_line_deep), 1));
                items.addAll(Menu.Holder.SERVICE_QUERY);
                // Padding keeps each section's entry count even: 5 query entries plus one Menu(2)
                // give 6, while 4 entries are left as they are.
                if (Menu.Holder.SERVICE_QUERY.size() % 2 != 0) {
                    items.add(new Menu(2));
                }
                items.add(new Filler(ContextCompat.getColor(getContext(), R.color.windowBackground), SizeUtils.dp2px(8.0F)));
            }
            // Type 2 produces three consecutive subsections with the same title color, filled in
            // turn from SERVICE_HANDLE_EXTRACT, SERVICE_HANDLE_LOAN and SERVICE_HANDLE_PRINT.
            if (type <= 0 || type == 2) {
                items.add(new Title(Color.parseColor("#027DE7"), "提取"));
                items.add(new Filler(ContextCompat.getColor(getContext(), R.color.list_line_deep), 1));
                items.addAll(Menu.Holder.SERVICE_HANDLE_EXTRACT);
                if (Menu.Holder.SERVICE_HANDLE_EXTRACT.size() % 2 != 0) {
                    items.add(new Menu(2));
                }
                items.add(new Filler(ContextCompat.getColor(getContext(), R.color.windowBackground), SizeUtils.dp2px(8.0F)));
                items.add(new Title(Color.parseColor("#027DE7"), "贷款"));
                items.add(new Filler(ContextCompat.getColor(getContext(), R.color.list_line_deep), 1));
                items.addAll(Menu.Holder.SERVICE_HANDLE_LOAN);
                if (Menu.Holder.SERVICE_HANDLE_LOAN.size() % 2 != 0) {
                    items.add(new Menu(2));
                }
                items.add(new Filler(ContextCompat.getColor(getContext(), R.color.windowBackground), SizeUtils.dp2px(8.0F)));
                items.add(new Title(Color.parseColor("#027DE7"), "打印"));
                items.add(new Filler(ContextCompat.getColor(getContext(), R.color.list_line_deep), 1));
                items.addAll(Menu.Holder.SERVICE_HANDLE_PRINT);
                if (Menu.Holder.SERVICE_HANDLE_PRINT.size() % 2 != 0) {
                    items.add(new Menu(2));
                }
                items.add(new Filler(ContextCompat.getColor(getContext(), R.color.windowBackground), SizeUtils.dp2px(8.0F)));
            }
            if (type <= 0 || type == 3) {
                // This section gets no 8dp spacer, so for type 0 or 3 the list ends right after
                // its menu entries.
                items.add(new Title(Color.parseColor("#FFA804"), "便民服务"));
                items.add(new Filler(ContextCompat.getColor(getContext(), R.color.list_line_deep), 1));
                items.addAll(Menu.Holder.SERVICE_CONVENIENT);
                if (Menu.Holder.SERVICE_CONVENIENT.size() % 2 != 0) {
                    items.add(new Menu(2));
                }
            }
            e.onNext(new EPResponse<>(items));
            e.onComplete();
        }).subscribeOn(Schedulers.newThread()).compose(new CommonTransformer<EPResponse<Items>>(presenter)).subscribe(function::onResult));
    }
}
