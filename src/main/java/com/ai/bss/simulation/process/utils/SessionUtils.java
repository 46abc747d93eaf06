/*
 * Reads the current session's context and its region id, returning null instead of an error when
 * the session can't be read.
 */
package com.ai.bss.simulation.process.utils;

import com.ai.abc.core.session.SessionContext;
import com.ai.abc.core.session.SessionManager;
import com.alibaba.fastjson.JSON;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionUtils {
	private static final Logger log = LoggerFactory.getLogger(SessionUtils.class);
	
	@Nullable
	public static SessionContext getSessionContext() {
        SessionContext iotSecSessionUser = null;
        // Any failure in the session lookup is logged and swallowed, so callers must handle a null
        // result.
        try {
            iotSecSessionUser = SessionManager.getInstance().getSession().getSessionContext();
            log.debug("iotSecSessionUser:{}", JSON.toJSONString(iotSecSessionUser));
        } catch (Exception e) {
            log.error("用户权限获取失败",e);
        }
        return iotSecSessionUser;
    }
 public static String getRegionId() {
     SessionContext sessionContext = getSessionContext();
     // Without a context there is no region to read, so null is returned here too.
     if (sessionContext != null) {
         String regionId = sessionContext.getRegionId();
         log.debug("regionId:{}", regionId);
         return regionId;
     }
     return null;
 }
}
