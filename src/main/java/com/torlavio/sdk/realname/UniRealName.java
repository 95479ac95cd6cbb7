/*
 * Plugin entry whose constructor starts the real-name platform hooks and which reports every
 * method name as supported.
 */
package com.torlavio.sdk.realname;

import com.torlavio.sdk.IPlugin;
import com.torlavio.sdk.realname.core.URNPlatform;

public class UniRealName implements IPlugin {
	public UniRealName(){
		URNPlatform.getInstance().init();
	}

    @Override
    public boolean isSupportMethod(String name) {
        return true;
    }
}
