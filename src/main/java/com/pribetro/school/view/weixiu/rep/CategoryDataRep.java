/*
 * One building's row in the repair statistics table; values are matched to the title columns by
 * index.
 */
package com.pribetro.school.view.weixiu.rep;

import java.util.List;

/**
 * 楼宇维修统计的一行：楼宇 id 和按表头顺序排列的各列数值。
 */
public class CategoryDataRep {
    private String premisesId;
    private List<String> values;

    public String getPremisesId() {
        return premisesId;
    }

    public List<String> getValues() {
        return values;
    }
}
