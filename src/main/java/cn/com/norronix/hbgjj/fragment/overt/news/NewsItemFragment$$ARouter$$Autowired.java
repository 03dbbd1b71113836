/*
 * Copies the "type" string from a NewsItemFragment's argument Bundle into its type field, and
 * ARouter's inject(this) call in the fragment's initData is what runs it.
 */
package cn.com.norronix.hbgjj.fragment.overt.news;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsItemFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsItemFragment substitute = (NewsItemFragment)target;
    // Arguments must be set; if the "type" key is absent, the field is set to null and its "00"
    // default is lost.
    substitute.type = substitute.getArguments().getString("type");
  }
}
