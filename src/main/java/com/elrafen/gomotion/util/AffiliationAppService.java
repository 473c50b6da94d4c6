/*
 * Installs the same singletons as GoMotionAppService.initAppService, but registers this subclass
 * as the app service and AffiliationSSResourceUtils as the resource helper.
 */
package com.elrafen.gomotion.util;

import com.elrafen.core.CoreClassInstanceFactory;
import com.elrafen.core.CoreResourceUtils;

public class AffiliationAppService extends GoMotionAppService {
    public static void initAppService() {
        setInstance(new AffiliationAppService());
        CoreClassInstanceFactory.setInstance(new GoMotionClassInstanceFactory());
        CoreResourceUtils.setInstance(new AffiliationSSResourceUtils());
    }
}
