/*
 * Copies the "idcard", "mobile", "name" and "title" route arguments of a ResetPasswordFragment
 * into its public fields when ARouter injects it.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResetPasswordFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The looked-up service is stored on this injector; none of the four fields below goes through
    // it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResetPasswordFragment substitute = (ResetPasswordFragment)target;
    // Each getString call has no default, so an absent key leaves the field null; the fragment
    // must already have an arguments Bundle.
    substitute.idcard = substitute.getArguments().getString("idcard");
    substitute.mobile = substitute.getArguments().getString("mobile");
    substitute.name = substitute.getArguments().getString("name");
    substitute.title = substitute.getArguments().getString("title");
  }
}
