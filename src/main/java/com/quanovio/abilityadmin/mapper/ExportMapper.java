/*
 * Reads rows, and the column names of a table, from a table and schema named at call time through
 * MyBatis.
 */
package com.quanovio.abilityadmin.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ExportMapper {

    /**
     * Each row comes back as a map from column label to value.
     */
    List<Map<String,Object>> queryByCond(@Param("columns") List<String> columns, @Param("tableName") String tableName, @Param("ralationColumn") String ralationColumn, @Param("ids") List<Long> ids);

    List<String> queryColumnByTableName(@Param("tableName") String tableName, @Param("tableSchema") String tableSchema);

}
