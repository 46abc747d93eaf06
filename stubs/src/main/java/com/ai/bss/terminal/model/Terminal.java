package com.ai.bss.terminal.model;

/**
 * Stand-in for the platform's terminal module: a terminal (asset) of res_terminal.
 */
public class Terminal {
    private String resourceId;
    private String resourceName;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
