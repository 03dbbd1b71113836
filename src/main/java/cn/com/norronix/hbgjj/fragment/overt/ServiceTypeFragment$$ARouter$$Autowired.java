/*
 * Copies the "tab" and "urlTitle" route arguments into a ServiceTypeFragment's package-private
 * fields when ARouter injects it.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ServiceTypeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ServiceTypeFragment substitute = (ServiceTypeFragment)target;
    // This keeps the field initializer when "tab" is absent.
    substitute.mTab = substitute.getArguments().getString("tab", substitute.mTab);
    // Without a "urlTitle" argument the field becomes null, and getTitle then falls back to its
    // default.
    substitute.title = substitute.getArguments().getString("urlTitle");
  }
}
