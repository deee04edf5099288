-- Group D: plugins, system data

CREATE TABLE IF NOT EXISTS plugin (
    plugin_id BIGINT NOT NULL AUTO_INCREMENT,
    hirer_id BIGINT NULL,
    plugin_type VARCHAR(64) NULL,
    plugin_name VARCHAR(255) NULL,
    plugin_ename VARCHAR(255) NULL,
    region_code VARCHAR(64) NULL,
    remark VARCHAR(1024) NULL,
    create_user_id BIGINT NULL,
    create_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (plugin_id),
    KEY idx_plugin_hirer_ename (hirer_id, plugin_ename)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS plugin_type (
    plugin_type_id BIGINT NOT NULL AUTO_INCREMENT,
    plugin_type VARCHAR(64) NULL,
    plugin_type_name VARCHAR(255) NULL,
    is_single_instance INT NULL,
    is_create_ext_auto INT NULL,
    PRIMARY KEY (plugin_type_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS plugin_ext_point (
    plugin_ext_point_id BIGINT NOT NULL AUTO_INCREMENT,
    plugin_type VARCHAR(64) NULL,
    ext_point INT NULL,
    ext_point_type INT NULL,
    page_url VARCHAR(1024) NULL,
    compent_type VARCHAR(255) NULL,
    compent_name VARCHAR(255) NULL,
    PRIMARY KEY (plugin_ext_point_id),
    KEY idx_plugin_ext_point_type (plugin_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_plugin (
    ability_plugin_id BIGINT NOT NULL AUTO_INCREMENT,
    hirer_id BIGINT NULL,
    plugin_ename VARCHAR(255) NULL,
    ability_ename VARCHAR(255) NULL,
    ability_version VARCHAR(64) NULL,
    create_user_id BIGINT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (ability_plugin_id),
    KEY idx_ability_plugin_ability (hirer_id, ability_ename, ability_version),
    KEY idx_ability_plugin_plugin (hirer_id, plugin_ename)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_plugin_deploy (
    ability_plugin_deploy_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_plugin_id BIGINT NULL,
    cluster_id BIGINT NULL,
    deploy_user_id BIGINT NULL,
    deploy_time DATETIME NULL,
    PRIMARY KEY (ability_plugin_deploy_id),
    KEY idx_ability_plugin_deploy_plugin (ability_plugin_id),
    KEY idx_ability_plugin_deploy_cluster (cluster_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS plugin_route (
    plugin_route_id BIGINT NOT NULL AUTO_INCREMENT,
    plugin_id BIGINT NULL,
    args_first VARCHAR(255) NULL,
    PRIMARY KEY (plugin_route_id),
    KEY idx_plugin_route_plugin (plugin_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS plugin_route_ext (
    plugin_route_ext_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_plugin_deploy_id BIGINT NULL,
    ext_key VARCHAR(255) NULL,
    ext_value VARCHAR(1024) NULL,
    PRIMARY KEY (plugin_route_ext_id),
    KEY idx_plugin_route_ext_deploy (ability_plugin_deploy_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS plugin_route_column (
    plugin_route_column_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_plugin_deploy_id BIGINT NULL,
    column_key VARCHAR(255) NULL,
    column_value VARCHAR(1024) NULL,
    PRIMARY KEY (plugin_route_column_id),
    KEY idx_plugin_route_column_deploy (ability_plugin_deploy_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_code_type (
    type_id BIGINT NOT NULL AUTO_INCREMENT,
    type_code VARCHAR(64) NULL,
    type_name VARCHAR(255) NULL,
    PRIMARY KEY (type_id),
    KEY idx_system_code_type_code (type_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_code_value (
    code_id BIGINT NOT NULL AUTO_INCREMENT,
    type_code VARCHAR(64) NULL,
    dic_code VARCHAR(255) NULL,
    dic_value VARCHAR(1024) NULL,
    sort INT NULL,
    remark VARCHAR(1024) NULL,
    create_user_id BIGINT NULL,
    create_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (code_id),
    KEY idx_system_code_value_type (type_code, dic_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_ext_column (
    id BIGINT NOT NULL AUTO_INCREMENT,
    col_code VARCHAR(64) NULL,
    col_type INT NULL,
    uphold_type INT NULL,
    url VARCHAR(1024) NULL,
    PRIMARY KEY (id),
    KEY idx_system_ext_column_code (col_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS rsp_code (
    rsp_code_id BIGINT NOT NULL AUTO_INCREMENT,
    rsp_name VARCHAR(255) NULL,
    rsp_code VARCHAR(64) NULL,
    rsp_desc VARCHAR(1024) NULL,
    PRIMARY KEY (rsp_code_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS defined_exception (
    defined_exception_id BIGINT NOT NULL AUTO_INCREMENT,
    input_protocal VARCHAR(64) NULL,
    output_protocal VARCHAR(64) NULL,
    exception_logic LONGTEXT NULL,
    remark VARCHAR(1024) NULL,
    PRIMARY KEY (defined_exception_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
