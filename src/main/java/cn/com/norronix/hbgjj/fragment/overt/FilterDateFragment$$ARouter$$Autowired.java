/*
 * ARouter injector for FilterDateFragment. When the fragment calls
 * ARouter.getInstance().inject(this), ARouter runs inject, which copies the "future" argument into
 * the fragment's field.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FilterDateFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FilterDateFragment substitute = (FilterDateFragment)target;
    // Reads the argument by key "future" directly from the bundle, so the field stays null when
    // that key is missing.
    substitute.future = substitute.getArguments().getString("future");
  }
}
