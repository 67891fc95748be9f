// Stand-in for the channel's sign-in/billing SDK; not the real service.
package com.lanrelor.reunion.apiadapter.standin;

import com.lanrelor.reunion.apiadapter.IActivityAdapter;
import com.lanrelor.reunion.apiadapter.IAdapterFactory;
import com.lanrelor.reunion.apiadapter.IUserAdapter;

/**
 * 渠道 "standin" 的适配工厂：AdapterFactoryRegistry 按渠道名反射创建。
 */
public class AdapterFactory implements IAdapterFactory {
    private final UserAdapter userAdapter = new UserAdapter();
    private final ActivityAdapter activityAdapter = new ActivityAdapter();

    @Override
    public IUserAdapter adtUser() {
        return userAdapter;
    }

    @Override
    public IActivityAdapter adtActivity() {
        return activityAdapter;
    }
}
