/*
 * Tinker-launched application whose constructor hands lifecycle work to TideApplicationLike and
 * names TinkerLoader as the loader.
 */
package com.valvoro;

import com.tencent.tinker.loader.app.TinkerApplication;

public class TideApplication extends TinkerApplication {

    //此构造函数是必需的,就改一下第一个参数.
    public TideApplication() {
        super(7, "com.valvoro.TideApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
