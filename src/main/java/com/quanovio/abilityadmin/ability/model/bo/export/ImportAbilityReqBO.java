/*
 * Carries an uploaded import file, the overwrite flag (0 or 1), and the names of the modules to
 * import from that file.
 */
package com.quanovio.abilityadmin.ability.model.bo.export;

import lombok.Data;
import org.springframework.web.multipart.MultipartFile;

import java.io.Serializable;
import java.util.List;

/**
 * 能力导入（Excel、Postman 文件）
 */
@Data
public class ImportAbilityReqBO implements Serializable {
    private static final long serialVersionUID = 1L;
    //导入文件
    private MultipartFile file;
    //是否覆盖已有数据 0否 1是
    private Integer isCover;
    //导入的模块
    private List<String> importModules;
}
