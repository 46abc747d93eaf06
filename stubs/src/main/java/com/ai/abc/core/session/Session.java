package com.ai.abc.core.session;

/**
 * Stand-in for the platform's sign-in session: it holds the caller's SessionContext.
 */
public class Session {
    private final SessionContext sessionContext;

    public Session(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    public SessionContext getSessionContext() {
        return sessionContext;
    }
}
