package com.ai.bss.terminal.dto;

/**
 * Stand-in for the platform's terminal module: a terminal query, and a terminal with its asset
 * model's name.
 */
public class TerminalDto {
    private String resourceId;
    private String resourceName;
    private Long specId;
    private String specName;
    private String assetCatalogId;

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

    public String getAssetCatalogId() {
        return assetCatalogId;
    }

    public void setAssetCatalogId(String assetCatalogId) {
        this.assetCatalogId = assetCatalogId;
    }
}
