package com.ai.abc.core.model;

import java.io.Serializable;

/**
 * Stand-in for the platform's base of data transfer objects.
 */
public abstract class AbstractModel implements Serializable {
}
