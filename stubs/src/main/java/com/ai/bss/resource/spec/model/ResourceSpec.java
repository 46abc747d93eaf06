package com.ai.bss.resource.spec.model;

/**
 * Stand-in for the platform's resource spec module: one asset model, a row of cb_spec.
 */
public class ResourceSpec {
    private Long specId;
    private String specName;

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }
}
