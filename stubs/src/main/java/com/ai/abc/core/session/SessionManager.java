package com.ai.abc.core.session;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stand-in for the platform's sign-in session manager. The session's region is the current HTTP
 * request's "regionId" header; outside a request, or without the header, the region is null.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        String regionId = null;
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes instanceof ServletRequestAttributes) {
            regionId = ((ServletRequestAttributes) attributes).getRequest().getHeader("regionId");
        }
        return new Session(new SessionContext(regionId));
    }
}
