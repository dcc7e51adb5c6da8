/*
 * Response carrying only a list of year strings beyond the shared fields.
 */
package com.learn.sxzjpx.bean;

import java.util.List;

public class YearsBean extends JsonBaseBean{
    public List<String> years;
}
