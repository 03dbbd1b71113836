/*
 * Registers the application's Glide configuration through the GlideModule annotation and turns off
 * parsing of Glide modules declared in the manifest.
 */
package cn.com.norronix.tools.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        //是否开启解析模块，这里禁用。
        return false;
    }
}
