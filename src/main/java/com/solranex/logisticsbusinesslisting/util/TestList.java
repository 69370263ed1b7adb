/*
 * Serializable holder that wraps a single public generic list field.
 */
package com.solranex.logisticsbusinesslisting.util;

import java.io.Serializable;
import java.util.List;

public class TestList<T> implements Serializable {

    public List<T> list;
}
