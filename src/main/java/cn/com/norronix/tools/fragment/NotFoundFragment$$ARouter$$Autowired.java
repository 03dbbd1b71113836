/*
 * Injects the routed "title" argument into a NotFoundFragment: it fetches the router's
 * SerializationService, casts the target and copies the "title" string from the fragment's
 * arguments into its title field.
 */
package cn.com.norronix.tools.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NotFoundFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NotFoundFragment substitute = (NotFoundFragment)target;
    substitute.title = (java.lang.String) substitute.getArguments().getString("title");
  }
}
