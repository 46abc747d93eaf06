package com.ai.bss.infrastructure.protocol;

/**
 * Stand-in for the platform's reply body: {"success":true,"total":...,"data":...}, where only the
 * paged form sets total.
 */
public class ResponseResult {
    private boolean success;
    private Long total;
    private Object data;

    public static ResponseResult sucess() {
        return sucess(null);
    }

    public static ResponseResult sucess(Object data) {
        ResponseResult result = new ResponseResult();
        result.success = true;
        result.data = data;
        return result;
    }

    public static ResponseResult sucess(long total, Object data) {
        ResponseResult result = sucess(data);
        result.total = total;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public Long getTotal() {
        return total;
    }

    public Object getData() {
        return data;
    }
}
