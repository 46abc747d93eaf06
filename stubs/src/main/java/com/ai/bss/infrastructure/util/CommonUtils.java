package com.ai.bss.infrastructure.util;

import java.util.UUID;

/**
 * Stand-in for the platform's common helpers.
 */
public class CommonUtils {
    /**
     * A random UUID as 32 hex digits.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
