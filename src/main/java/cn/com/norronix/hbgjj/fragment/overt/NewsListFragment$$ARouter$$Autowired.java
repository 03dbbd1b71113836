/*
 * ARouter injector for NewsListFragment: ARouter.inject on the fragment runs inject, which copies
 * the "type" argument into the fragment's field.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a NewsListFragment whose arguments are set.
    NewsListFragment substitute = (NewsListFragment)target;
    // This keeps the field initializer when "type" is absent.
    substitute.type = substitute.getArguments().getString("type", substitute.type);
  }
}
