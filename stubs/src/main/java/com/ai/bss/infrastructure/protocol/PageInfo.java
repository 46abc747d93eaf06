package com.ai.bss.infrastructure.protocol;

/**
 * Stand-in for the platform's paging request: a zero-based page number and a page size in, the
 * total number of rows out.
 */
public class PageInfo {
    private final int pageNumber;
    private final int pageSize;
    private long totalNumber;

    public PageInfo(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(long totalNumber) {
        this.totalNumber = totalNumber;
    }
}
