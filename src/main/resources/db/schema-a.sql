-- Group A: ability definitions

CREATE TABLE IF NOT EXISTS ability (
    ability_id BIGINT NOT NULL AUTO_INCREMENT,
    hirer_id BIGINT NULL,
    ability_name VARCHAR(255) NULL,
    ability_ename VARCHAR(255) NULL,
    ability_version VARCHAR(64) NULL,
    input_protocal VARCHAR(255) NULL,
    output_protocal VARCHAR(64) NULL,
    output_trans_protocal VARCHAR(64) NULL,
    output_client VARCHAR(255) NULL,
    is_message_check INT NULL,
    ability_type INT NULL,
    create_user_id BIGINT NULL,
    create_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_time DATETIME NULL,
    remark VARCHAR(1024) NULL,
    app_code_source INT NULL,
    app_code_path VARCHAR(1024) NULL,
    attend_status INT NULL,
    checkin_time DATETIME NULL,
    checkout_time DATETIME NULL,
    is_draft INT NULL,
    PRIMARY KEY (ability_id),
    KEY idx_ability_ename_version (hirer_id, ability_ename, ability_version)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_ext (
    ability_ext_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    req_jar_filename VARCHAR(255) NULL,
    req_jar_content LONGTEXT NULL,
    req_class_name VARCHAR(255) NULL,
    rsp_jar_filename VARCHAR(255) NULL,
    rsp_jar_content LONGTEXT NULL,
    rsp_class_name VARCHAR(255) NULL,
    target_req_jar_filename VARCHAR(255) NULL,
    target_req_jar_content LONGTEXT NULL,
    target_req_class_name VARCHAR(255) NULL,
    target_rsp_jar_filename VARCHAR(255) NULL,
    target_rsp_jar_content LONGTEXT NULL,
    target_rsp_class_name VARCHAR(255) NULL,
    PRIMARY KEY (ability_ext_id),
    KEY idx_ability_ext_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_ext_column (
    ability_ext_column_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    ext_one VARCHAR(255) NULL,
    ext_two VARCHAR(255) NULL,
    ext_three VARCHAR(255) NULL,
    ext_four VARCHAR(255) NULL,
    ext_five VARCHAR(255) NULL,
    ext_six VARCHAR(255) NULL,
    ext_seven VARCHAR(255) NULL,
    ext_eight VARCHAR(255) NULL,
    ext_nine VARCHAR(255) NULL,
    ext_ten VARCHAR(255) NULL,
    PRIMARY KEY (ability_ext_column_id),
    KEY idx_ability_ext_column_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_ext_default (
    ability_ext_default_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    overtime INT NULL,
    retry_time INT NULL,
    PRIMARY KEY (ability_ext_default_id),
    KEY idx_ability_ext_default_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_logic (
    ability_logic_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    logic_script LONGTEXT NULL,
    PRIMARY KEY (ability_logic_id),
    KEY idx_ability_logic_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_param (
    ability_param_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    req_jsonschema_filename VARCHAR(255) NULL,
    req_jsonschema LONGTEXT NULL,
    rsp_jsonschema_filename VARCHAR(255) NULL,
    rsp_jsonschema LONGTEXT NULL,
    req_json_template LONGTEXT NULL,
    rsp_json_template LONGTEXT NULL,
    rsp_xml_template LONGTEXT NULL,
    req_xml_template LONGTEXT NULL,
    req_ws_template LONGTEXT NULL,
    rsp_ws_template LONGTEXT NULL,
    req_xsd LONGTEXT NULL,
    req_xsd_file VARCHAR(255) NULL,
    resp_xsd LONGTEXT NULL,
    resp_xsd_file VARCHAR(255) NULL,
    PRIMARY KEY (ability_param_id),
    KEY idx_ability_param_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_param_target (
    ability_param_target_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    target_req_jsonschema_filename VARCHAR(255) NULL,
    target_req_jsonschema LONGTEXT NULL,
    target_rsp_jsonschema_filename VARCHAR(255) NULL,
    target_rsp_jsonschema LONGTEXT NULL,
    target_req_json_template LONGTEXT NULL,
    target_rsp_json_template LONGTEXT NULL,
    target_req_xml_template LONGTEXT NULL,
    target_rsp_xml_template LONGTEXT NULL,
    target_req_ws_template LONGTEXT NULL,
    target_rsp_ws_template LONGTEXT NULL,
    target_req_xsd LONGTEXT NULL,
    target_req_xsd_file VARCHAR(255) NULL,
    target_rsp_xsd LONGTEXT NULL,
    target_rsp_xsd_file VARCHAR(255) NULL,
    PRIMARY KEY (ability_param_target_id),
    KEY idx_ability_param_target_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_interface_task (
    ability_interface_task_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    PRIMARY KEY (ability_interface_task_id),
    KEY idx_ability_interface_task_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_trans (
    ability_trans_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    req_trans_type INT NULL,
    rsp_trans_type INT NULL,
    front_logic LONGTEXT NULL,
    back_logic LONGTEXT NULL,
    front_xml_logic LONGTEXT NULL,
    back_xml_logic LONGTEXT NULL,
    front_schema LONGTEXT NULL,
    back_schema LONGTEXT NULL,
    front_template LONGTEXT NULL,
    back_template LONGTEXT NULL,
    front_protocal LONGTEXT NULL,
    back_protocal LONGTEXT NULL,
    PRIMARY KEY (ability_trans_id),
    KEY idx_ability_trans_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_ws_ext (
    ws_ext_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    target_soap LONGTEXT NULL,
    target_url VARCHAR(1024) NULL,
    ability_wsdl LONGTEXT NULL,
    PRIMARY KEY (ws_ext_id),
    KEY idx_ability_ws_ext_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_modify (
    ability_modify_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    oper_type INT NULL,
    modify_record LONGTEXT NULL,
    oper_id BIGINT NULL,
    oper_time DATETIME NULL,
    PRIMARY KEY (ability_modify_id),
    KEY idx_ability_modify_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sub_ability (
    sub_ability_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    parent_ability_id BIGINT NULL,
    PRIMARY KEY (sub_ability_id),
    KEY idx_sub_ability_ability (ability_id),
    KEY idx_sub_ability_parent (parent_ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_to_vega (
    ability_to_vega_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    forward_status INT NULL,
    router_address VARCHAR(1024) NULL,
    to_vega_path VARCHAR(1024) NULL,
    region_codes VARCHAR(1024) NULL,
    PRIMARY KEY (ability_to_vega_id),
    UNIQUE KEY uk_ability_to_vega_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_template (
    template_code VARCHAR(128) NOT NULL,
    template_type VARCHAR(64) NOT NULL,
    template_id VARCHAR(64) NULL,
    template_data LONGTEXT NULL,
    PRIMARY KEY (template_code, template_type),
    UNIQUE KEY uk_ability_template_id (template_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS rate_limiter_ability_default (
    rate_limiter_ability_default_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    global_limit VARCHAR(64) NULL,
    single_limit VARCHAR(64) NULL,
    rate INT NULL,
    capacity INT NULL,
    daily_capacity INT NULL,
    single_max_rate INT NULL,
    single_max_count INT NULL,
    single_daily_max_count INT NULL,
    PRIMARY KEY (rate_limiter_ability_default_id),
    KEY idx_rate_limiter_ability_default_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_melt (
    ability_melt_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    melt_value INT NULL,
    to_open_interval INT NULL,
    melt_to_open_value INT NULL,
    melt_to_open_probability INT NULL,
    PRIMARY KEY (ability_melt_id),
    KEY idx_ability_melt_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
