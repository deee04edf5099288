/*
 * Exports the current tenant's chosen abilities, and the rows tied to them, as an .xlsx workbook
 * streamed to the HTTP response. exportAbility walks a chain of tables. Each query call reads one
 * table's columns and matching rows into an ExportSheet, and the IDs or codes that ids and values
 * collect from one sheet select the rows of the next. Once every sheet is gathered, toCells turns
 * the rows into strings. Only then are the headers set and the sheets written, in the order they
 * were collected.
 */
package com.quanovio.abilityadmin.ability.service.export.impl;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.google.common.base.CaseFormat;
import com.quanovio.abilityadmin.ability.model.bo.export.ExportAbilityReqBO;
import com.quanovio.abilityadmin.ability.service.export.AbilityExportService;
import com.quanovio.abilityadmin.mapper.ExportMapper;
import com.quanovio.authority.holder.UserHolder;
import com.quanovio.authority.service.AuthorityService;
import com.quanovio.plugin.base.exception.ZTBusinessException;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * 能力导出：每张表一个sheet（sheet名即导入时读取的名字），首行为驼峰字段名，其余行为文本值
 */
@Service
public class AbilityExportServiceImpl implements AbilityExportService {

    private static final Logger logger = LogManager.getLogger(AbilityExportServiceImpl.class);

    /** Excel单元格文本长度上限 */
    private static final int MAX_CELL_LENGTH = 32767;

    /**
     * Both date branches in toCells use this pattern, so Date and LocalDateTime values come out in
     * the same text form.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** 按ability_id关联的表：sheet名, 表名 */
    private static final String[][] ABILITY_TABLES = {
            {"ability_logic", "ability_logic"},
            {"ability_param", "ability_param"},
            {"ability_param_target", "ability_param_target"},
            {"ability_ext_column", "ability_ext_column"},
            {"ability_ext_default", "ability_ext_default"},
            {"ability_provide_hsf_default", "ability_provide_hsf_default"},
            {"hsf_default_input", "ability_provide_hsf_default_input"},
            {"ability_provide_dubbo_default", "ability_provide_dubbo_default"},
            {"dubbo_default_input", "ability_provide_dubbo_default_input"},
            {"ability_provide_http_default", "ability_provide_http_default"},
            {"rate_limiter_ability_default", "rate_limiter_ability_default"},
            {"ability_trans", "ability_trans"}
    };

    @Resource
    private ExportMapper exportMapper;
    @Resource
    AuthorityService authorityService;

    @Override
    public void exportAbility(ExportAbilityReqBO exportAbilityReqBO, HttpServletResponse resp) throws IOException {
        // The tenant comes from the logged-in user's profile, and its string form must parse as a
        // long.
        Long tenantId = Long.parseLong(authorityService.getUserInfoByUserId(UserHolder.getUserId()).getTenantId());
        logger.debug("AbilityExportServiceImpl.exportAbility:{}", exportAbilityReqBO);
        List<Long> tenantIds = Collections.singletonList(tenantId);
        List<ExportSheet> sheets = new ArrayList<>();

        // Rows are fetched by the requested IDs and kept only when hirer_id matches the tenant as
        // text, so IDs from another tenant silently drop out. For example, a numeric hirer_id of 7
        // matches tenant 7.
        ExportSheet ability = query("ability", "ability", "ability_id", exportAbilityReqBO.getAbilityIds(),
                row -> tenantId.toString().equals(String.valueOf(row.get("hirer_id"))));
        sheets.add(ability);
        List<Long> abilityIds = ids(ability, "ability_id");
        // Child tables refer to an ability by English name and version, so each pair is stored as
        // a two-element list. List equality compares element by element, which lets Set.contains
        // match rows from other tables.
        Set<List<Object>> abilityKeys = ability.rows.stream()
                .map(row -> Arrays.asList(row.get("ability_ename"), row.get("ability_version")))
                .collect(Collectors.toSet());

        for (String[] table : ABILITY_TABLES) {
            sheets.add(query(table[0], table[1], "ability_id", abilityIds, null));
        }
        sheets.add(query("sub_ability", "sub_ability", "parent_ability_id", abilityIds, null));

        //能力绑定及发布
        ExportSheet abilityApp = query("ability_app", "ability_app", "hirer_id", tenantIds,
                row -> abilityKeys.contains(Arrays.asList(row.get("ability_ename"), row.get("ability_version"))));
        sheets.add(abilityApp);
        // Deployments follow from the kept ability_app rows, and HTTP customisations follow from
        // those deployments, so each step needs the previous sheet's IDs.
        ExportSheet provideDeploy = query("ability_provide_deploy", "ability_provide_deploy", "ability_app_id",
                ids(abilityApp, "ability_app_id"), null);
        sheets.add(provideDeploy);
        sheets.add(query("ability_provide_http_custom", "ability_provide_http_custom", "provide_deploy_id",
                ids(provideDeploy, "provide_deploy_id"), null));

        //插件
        ExportSheet abilityPlugin = query("ability_plugin", "ability_plugin", "hirer_id", tenantIds,
                row -> abilityKeys.contains(Arrays.asList(row.get("ability_ename"), row.get("ability_version"))));
        sheets.add(abilityPlugin);
        sheets.add(query("ability_plugin_deploy", "ability_plugin_deploy", "ability_plugin_id",
                ids(abilityPlugin, "ability_plugin_id"), null));
        // Plugins are matched by the plugin_ename values of the kept ability_plugin rows, within
        // this tenant.
        Set<Object> pluginEnames = values(abilityPlugin, "plugin_ename");
        sheets.add(query("plugin", "plugin", "hirer_id", tenantIds, row -> pluginEnames.contains(row.get("plugin_ename"))));

        //应用及落地分组
        Set<Object> appCodes = values(abilityApp, "app_code");
        sheets.add(query("app", "app", "hirer_id", tenantIds, row -> appCodes.contains(row.get("app_code"))));
        ExportSheet appRegion = query("app_region", "app_region", "hirer_id", tenantIds,
                row -> appCodes.contains(row.get("app_code")));
        sheets.add(appRegion);
        Set<Object> regionCodes = values(appRegion, "region_code");
        sheets.add(query("region", "region", "hirer_id", tenantIds, row -> regionCodes.contains(row.get("region_code"))));

        // All cells are built before the response is touched, so an oversized value raises its
        // error before any header or byte is sent.
        List<List<List<String>>> contents = new ArrayList<>();
        for (ExportSheet sheet : sheets) {
            contents.add(toCells(sheet));
        }

        // URLEncoder turns spaces into plus signs, which would show up literally in the download
        // name, so they are rewritten as %20. The .xlsx suffix comes from ExcelTypeEnum.
        String fileName = URLEncoder.encode("能力导出", StandardCharsets.UTF_8.name()).replace("+", "%20");
        resp.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        resp.setCharacterEncoding(StandardCharsets.UTF_8.name());
        resp.setHeader("Content-Disposition", "attachment; filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
        ExcelWriter excelWriter = EasyExcel.write(resp.getOutputStream()).excelType(ExcelTypeEnum.XLSX).build();
        try {
            for (int i = 0; i < sheets.size(); i++) {
                // Each header is a one-cell list holding the camelCase form of a column; for
                // example, ability_ename becomes abilityEname.
                List<List<String>> head = sheets.get(i).columns.stream()
                        .map(column -> Collections.singletonList(CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, column)))
                        .collect(Collectors.toList());
                // Index i picks matching entries from sheets and contents, because contents was
                // filled by a loop over sheets in the same order.
                excelWriter.write(contents.get(i), EasyExcel.writerSheet(i, sheets.get(i).name).head(head).build());
            }
        } finally {
            // Runs even when a write fails, so the workbook is always finished and its stream
            // closed.
            excelWriter.finish();
        }
    }

    /** 查询一张表中关联列在ids内的行，filter不为空时只保留满足条件的行 */
    private ExportSheet query(String sheetName, String tableName, String relationColumn, List<Long> ids,
                              Predicate<Map<String, Object>> filter) {
        ExportSheet sheet = new ExportSheet();
        sheet.name = sheetName;
        // The same column list selects the row values and, later, orders the cells and headers, so
        // all three line up.
        sheet.columns = exportMapper.queryColumnByTableName(tableName, null);
        sheet.rows = exportMapper.queryByCond(sheet.columns, tableName, relationColumn, ids);
        if (filter != null) {
            // Removes rejected rows from the list in place, which requires the mapper to return a
            // list that can be changed.
            sheet.rows.removeIf(filter.negate());
        }
        return sheet;
    }

    /**
     * Collects a column's non-null values as distinct longs, in first-seen order. For example, 5,
     * 5, null, 9 gives [5, 9]. Each value must be a Number, or the cast fails.
     */
    private static List<Long> ids(ExportSheet sheet, String column) {
        return sheet.rows.stream().map(row -> row.get(column)).filter(id -> id != null)
                .map(id -> ((Number) id).longValue()).distinct().collect(Collectors.toList());
    }

    /**
     * Collects a column's distinct non-null values for membership tests. These use equals, so the
     * value types must match the column being compared in the other table.
     */
    private static Set<Object> values(ExportSheet sheet, String column) {
        return sheet.rows.stream().map(row -> row.get(column)).filter(v -> v != null).collect(Collectors.toSet());
    }

    /** 行转为文本单元格，日期按yyyy-MM-dd HH:mm:ss */
    private static List<List<String>> toCells(ExportSheet sheet) {
        // Created fresh for each call because SimpleDateFormat keeps mutable state and cannot be
        // shared safely between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        List<List<String>> cells = new ArrayList<>();
        for (Map<String, Object> row : sheet.rows) {
            List<String> line = new ArrayList<>();
            // Cells follow sheet.columns, not the row map's key order, so every row lines up with
            // the header, and a column missing from a row becomes a null cell.
            for (String column : sheet.columns) {
                Object value = row.get(column);
                String text;
                if (value == null) {
                    text = null;
                } else if (value instanceof Date) {
                    text = dateFormat.format((Date) value);
                } else if (value instanceof LocalDateTime) {
                    text = ((LocalDateTime) value).format(DateTimeFormatter.ofPattern(DATE_FORMAT));
                } else {
                    // Everything else, numbers included, goes through toString, so every cell is
                    // written as text.
                    text = value.toString();
                }
                // Null values skip this check and are written as empty cells. A 40000-character
                // text value, for example, fails here and aborts the export.
                if (text != null && text.length() > MAX_CELL_LENGTH) {
                    throw new ZTBusinessException("表" + sheet.name + "的字段" + column + "内容超过Excel单元格上限"
                            + MAX_CELL_LENGTH + "个字符，无法导出");
                }
                line.add(text);
            }
            cells.add(line);
        }
        return cells;
    }

    /**
     * Holds one table for export, filled by query: its sheet name, its column list, and its rows
     * keyed by column name.
     */
    private static class ExportSheet {
        private String name;
        private List<String> columns;
        private List<Map<String, Object>> rows;
    }
}
