package com.ai.abc.core.session;

/**
 * Stand-in for the platform's sign-in session context: it carries only the region of the caller.
 */
public class SessionContext {
    private final String regionId;

    public SessionContext(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionId() {
        return regionId;
    }
}
