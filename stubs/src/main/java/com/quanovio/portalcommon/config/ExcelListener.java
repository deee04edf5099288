// Replacement for the maker's library class com.quanovio.portalcommon.config.ExcelListener (not served by any registry): written from its callers.
package com.quanovio.portalcommon.config;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a sheet whose first row holds the column names into one map (name to cell text) per
 * later row. One listener can read several sheets in turn: getDatas hands over the rows of the
 * sheet read last once, so a missing sheet (read(null) reads nothing) gives an empty list rather
 * than the previous sheet's rows.
 */
public class ExcelListener extends AnalysisEventListener<Object> {

    private List<String> heads;

    private List<Map<String, Object>> rows = new ArrayList<>();

    private List<Map<String, Object>> datas = new ArrayList<>();

    @Override
    public void invoke(Object data, AnalysisContext context) {
        List<?> cells = (List<?>) data;
        if (heads == null) {
            heads = new ArrayList<>();
            cells.forEach(cell -> heads.add(cell == null ? null : cell.toString()));
            return;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < heads.size(); i++) {
            if (heads.get(i) != null) {
                row.put(heads.get(i), i < cells.size() ? cells.get(i) : null);
            }
        }
        rows.add(row);
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        datas = rows;
        rows = new ArrayList<>();
        heads = null;
    }

    public List<Map<String, Object>> getDatas() {
        List<Map<String, Object>> read = datas;
        datas = new ArrayList<>();
        return read;
    }
}
