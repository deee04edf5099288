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
-- Group B: publishing (provide) side.

CREATE TABLE IF NOT EXISTS ability_app (
    ability_app_id BIGINT NOT NULL AUTO_INCREMENT,
    hirer_id BIGINT NULL,
    ability_ename VARCHAR(255) NULL,
    ability_version VARCHAR(64) NULL,
    app_code VARCHAR(255) NULL,
    relation_type INT NULL,
    PRIMARY KEY (ability_app_id),
    KEY idx_ability_app_ability (hirer_id, ability_ename, ability_version),
    KEY idx_ability_app_app (hirer_id, app_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_deploy (
    provide_deploy_id BIGINT NOT NULL,
    ability_app_id BIGINT NULL,
    cluster_id BIGINT NULL,
    region_code VARCHAR(64) NULL,
    deploy_status INT NULL,
    attend_status INT NULL,
    status_description LONGTEXT NULL,
    trace_id VARCHAR(64) NULL,
    create_user_id BIGINT NULL,
    create_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (provide_deploy_id),
    KEY idx_provide_deploy_app (ability_app_id),
    KEY idx_provide_deploy_cluster (cluster_id),
    KEY idx_provide_deploy_trace (trace_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_ext_custom (
    ability_ext_custom_id BIGINT NOT NULL AUTO_INCREMENT,
    provide_deploy_id BIGINT NULL,
    overtime INT NULL,
    retry_time INT NULL,
    deploy_user_id BIGINT NULL,
    deploy_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (ability_ext_custom_id),
    KEY idx_ext_custom_deploy (provide_deploy_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_http_default (
    http_default_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    epr_path VARCHAR(1024) NULL,
    PRIMARY KEY (http_default_id),
    KEY idx_http_default_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_http_custom (
    http_custom_id BIGINT NOT NULL AUTO_INCREMENT,
    provide_deploy_id BIGINT NULL,
    epr_path VARCHAR(1024) NULL,
    deploy_user_id BIGINT NULL,
    deploy_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_time DATETIME NULL,
    mq_id BIGINT NULL,
    PRIMARY KEY (http_custom_id),
    KEY idx_http_custom_deploy (provide_deploy_id),
    KEY idx_http_custom_mq (mq_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_dubbo_default (
    dubbo_default_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    interface_name VARCHAR(255) NULL,
    method_name VARCHAR(255) NULL,
    group_name VARCHAR(255) NULL,
    version VARCHAR(64) NULL,
    PRIMARY KEY (dubbo_default_id),
    KEY idx_dubbo_default_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_dubbo_default_input (
    dubbo_default_input_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    args_name VARCHAR(255) NULL,
    args_path VARCHAR(255) NULL,
    sort INT NULL,
    PRIMARY KEY (dubbo_default_input_id),
    KEY idx_dubbo_default_input_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_dubbo_custom (
    dubbo_custom_id BIGINT NOT NULL AUTO_INCREMENT,
    provide_deploy_id BIGINT NULL,
    interface_name VARCHAR(255) NULL,
    method_name VARCHAR(255) NULL,
    group_name VARCHAR(255) NULL,
    version VARCHAR(64) NULL,
    PRIMARY KEY (dubbo_custom_id),
    KEY idx_dubbo_custom_deploy (provide_deploy_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_dubbo_custom_input (
    dubbo_custom_input_id BIGINT NOT NULL AUTO_INCREMENT,
    provide_deploy_id BIGINT NULL,
    args_name VARCHAR(255) NULL,
    args_path VARCHAR(255) NULL,
    sort INT NULL,
    PRIMARY KEY (dubbo_custom_input_id),
    KEY idx_dubbo_custom_input_deploy (provide_deploy_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_hsf_default (
    hsf_default_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    interface_name VARCHAR(255) NULL,
    method_name VARCHAR(255) NULL,
    group_name VARCHAR(255) NULL,
    version VARCHAR(64) NULL,
    PRIMARY KEY (hsf_default_id),
    KEY idx_hsf_default_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_hsf_default_input (
    hsf_default_input_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    args_name VARCHAR(255) NULL,
    args_path VARCHAR(255) NULL,
    sort INT NULL,
    PRIMARY KEY (hsf_default_input_id),
    KEY idx_hsf_default_input_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_hsf_custom (
    hsf_custom_id BIGINT NOT NULL AUTO_INCREMENT,
    provide_deploy_id BIGINT NULL,
    interface_name VARCHAR(255) NULL,
    method_name VARCHAR(255) NULL,
    group_name VARCHAR(255) NULL,
    version VARCHAR(64) NULL,
    PRIMARY KEY (hsf_custom_id),
    KEY idx_hsf_custom_deploy (provide_deploy_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_hsf_custom_input (
    hsf_custom_input_id BIGINT NOT NULL AUTO_INCREMENT,
    provide_deploy_id BIGINT NULL,
    args_name VARCHAR(255) NULL,
    args_path VARCHAR(255) NULL,
    sort INT NULL,
    PRIMARY KEY (hsf_custom_input_id),
    KEY idx_hsf_custom_input_deploy (provide_deploy_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS rate_limiter_ability (
    rate_limiter_ability_id BIGINT NOT NULL AUTO_INCREMENT,
    ability_id BIGINT NULL,
    cluster_id BIGINT NULL,
    rate INT NULL,
    capacity INT NULL,
    daily_capacity INT NULL,
    single_max_rate INT NULL,
    single_max_count INT NULL,
    single_daily_max_count INT NULL,
    create_user_id BIGINT NULL,
    create_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (rate_limiter_ability_id),
    KEY idx_rate_limiter_ability (ability_id, cluster_id),
    KEY idx_rate_limiter_cluster (cluster_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_mq (
    mq_id BIGINT NOT NULL,
    mq_type VARCHAR(32) NULL,
    PRIMARY KEY (mq_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_mq_kafka (
    mq_id BIGINT NOT NULL,
    topic VARCHAR(512) NULL,
    msg_key VARCHAR(255) NULL,
    group_id VARCHAR(255) NULL,
    properties TEXT NULL,
    type INT NULL,
    ability_id BIGINT NULL,
    wait_time INT NULL,
    is_running INT NULL,
    deploy_user_id BIGINT NULL,
    deploy_time DATETIME NULL,
    update_user_id BIGINT NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (mq_id),
    KEY idx_mq_kafka_type (type),
    KEY idx_mq_kafka_ability (ability_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ability_provide_mq_cache_data (
    mq_data_id BIGINT NOT NULL,
    status INT NULL,
    mq_id BIGINT NULL,
    data LONGBLOB NULL,
    remake LONGBLOB NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (mq_data_id),
    KEY idx_mq_cache_data_mq (mq_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- Group C: apps, regions, clusters, nodes

CREATE TABLE IF NOT EXISTS app (
    app_id          BIGINT       NOT NULL AUTO_INCREMENT,
    hirer_id        BIGINT,
    app_name        VARCHAR(255),
    app_code        VARCHAR(255),
    domain_id       VARCHAR(255),
    area_code       VARCHAR(255),
    industry        VARCHAR(255),
    app_contact     VARCHAR(255),
    app_phone       VARCHAR(64),
    attend_status   INT,
    is_innovated    INT,
    is_provider     INT,
    checkin_time    DATETIME,
    checkout_time   DATETIME,
    create_user_id  BIGINT,
    create_time     DATETIME,
    update_user_id  BIGINT,
    update_time     DATETIME,
    remark          VARCHAR(1024),
    PRIMARY KEY (app_id),
    KEY idx_app_hirer_code (hirer_id, app_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_region (
    app_region_id   BIGINT       NOT NULL AUTO_INCREMENT,
    hirer_id        BIGINT,
    app_code        VARCHAR(255),
    region_code     VARCHAR(64),
    cluster_id      BIGINT,
    PRIMARY KEY (app_region_id),
    KEY idx_app_region_app (hirer_id, app_code),
    KEY idx_app_region_region (region_code),
    KEY idx_app_region_cluster (cluster_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_secret (
    app_secret_id   BIGINT       NOT NULL AUTO_INCREMENT,
    app_id          BIGINT,
    app_code        VARCHAR(255),
    cluster_id      BIGINT,
    app_secret      VARCHAR(255),
    public_key      LONGTEXT,
    private_key     LONGTEXT,
    public_secrets  LONGTEXT,
    PRIMARY KEY (app_secret_id),
    KEY idx_app_secret_app (app_id, cluster_id),
    KEY idx_app_secret_cluster (cluster_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_ext_column (
    app_ext_column_id BIGINT     NOT NULL AUTO_INCREMENT,
    app_id          BIGINT,
    app_one         VARCHAR(1024),
    app_two         VARCHAR(1024),
    app_three       VARCHAR(1024),
    app_four        VARCHAR(1024),
    app_five        VARCHAR(1024),
    PRIMARY KEY (app_ext_column_id),
    KEY idx_app_ext_column_app (app_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_subscribe_deploy (
    subscribe_deploy_id BIGINT   NOT NULL AUTO_INCREMENT,
    ability_app_id  BIGINT,
    cluster_id      BIGINT,
    deploy_user_id  BIGINT,
    deploy_time     DATETIME,
    PRIMARY KEY (subscribe_deploy_id),
    KEY idx_app_subscribe_deploy_aa (ability_app_id),
    KEY idx_app_subscribe_deploy_cluster (cluster_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS rate_limiter_subscribe (
    rate_limiter_subscribe_id BIGINT NOT NULL AUTO_INCREMENT,
    subscribe_deploy_id    BIGINT,
    rate                   INT,
    capacity               INT,
    daily_capacity         INT,
    single_max_rate        INT,
    single_max_count       INT,
    single_daily_max_count INT,
    create_user_id         BIGINT,
    create_time            DATETIME,
    update_user_id         BIGINT,
    update_time            DATETIME,
    PRIMARY KEY (rate_limiter_subscribe_id),
    KEY idx_rate_limiter_subscribe_sd (subscribe_deploy_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS region (
    region_id             BIGINT NOT NULL AUTO_INCREMENT,
    hirer_id              BIGINT,
    region_name           VARCHAR(255),
    region_code           VARCHAR(64),
    region_type           INT,
    haddr_policy          INT,
    protocol_id           BIGINT,
    protocol              VARCHAR(64),
    call_protocol         INT,
    call_authenticate     INT,
    trust_all_certificate INT,
    is_calling_agent      INT,
    attend_status         INT,
    checkin_time          DATETIME,
    checkout_time         DATETIME,
    create_user_id        BIGINT,
    create_time           DATETIME,
    update_user_id        BIGINT,
    update_time           DATETIME,
    remark                VARCHAR(1024),
    PRIMARY KEY (region_id),
    KEY idx_region_code (region_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS region_addr (
    region_addr_id  BIGINT       NOT NULL AUTO_INCREMENT,
    region_id       BIGINT,
    addr_type       INT,
    capacity        INT,
    ip              VARCHAR(255),
    port            INT,
    attend_status   INT,
    checkin_time    DATETIME,
    create_user_id  BIGINT,
    create_time     DATETIME,
    update_user_id  BIGINT,
    update_time     DATETIME,
    PRIMARY KEY (region_addr_id),
    KEY idx_region_addr_region (region_id),
    KEY idx_region_addr_ip (ip, port)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS region_certificate (
    region_certificate_id  BIGINT NOT NULL AUTO_INCREMENT,
    region_id              BIGINT,
    certificate_name       VARCHAR(255),
    certificate            LONGTEXT,
    cer_keypass            VARCHAR(255),
    trust_keystore_name    VARCHAR(255),
    trust_keystore         LONGTEXT,
    trust_keystore_keypass VARCHAR(255),
    create_user_id         BIGINT,
    create_time            DATETIME,
    update_user_id         BIGINT,
    update_time            DATETIME,
    PRIMARY KEY (region_certificate_id),
    KEY idx_region_certificate_region (region_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cluster (
    cluster_id      BIGINT       NOT NULL AUTO_INCREMENT,
    hirer_id        BIGINT,
    cluster_name    VARCHAR(255),
    cluster_ename   VARCHAR(255),
    center_addr     VARCHAR(1024),
    remark          VARCHAR(1024),
    create_user_id  BIGINT,
    create_time     DATETIME,
    update_user_id  BIGINT,
    update_time     DATETIME,
    PRIMARY KEY (cluster_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS node (
    node_id         BIGINT       NOT NULL AUTO_INCREMENT,
    cluster_id      BIGINT,
    node_ip         VARCHAR(255),
    port            INT,
    valid_flag      INT,
    create_user_id  BIGINT,
    create_time     DATETIME,
    update_user_id  BIGINT,
    update_time     DATETIME,
    PRIMARY KEY (node_id),
    KEY idx_node_cluster (cluster_id, node_ip, port)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS agent_node (
    agent_node_id   BIGINT       NOT NULL AUTO_INCREMENT,
    cluster_id      BIGINT,
    agent_node_ip   VARCHAR(255),
    port            INT,
    protocol        VARCHAR(64),
    valid_flag      INT,
    remark          VARCHAR(1024),
    create_user_id  BIGINT,
    create_time     DATETIME,
    update_user_id  BIGINT,
    update_time     DATETIME,
    PRIMARY KEY (agent_node_id),
    KEY idx_agent_node_cluster (cluster_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS agent_protocol (
    agnet_protocol_id BIGINT     NOT NULL AUTO_INCREMENT,
    agent_node_id   BIGINT,
    protocol_id     BIGINT,
    protocol        VARCHAR(64),
    PRIMARY KEY (agnet_protocol_id),
    KEY idx_agent_protocol_node (agent_node_id),
    KEY idx_agent_protocol_protocol (protocol_id, protocol)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS agent_node_dubbo (
    agnet_dubbo_id  BIGINT       NOT NULL AUTO_INCREMENT,
    zk_addr         VARCHAR(1024),
    account         VARCHAR(255),
    dubbo_pwd       VARCHAR(255),
    PRIMARY KEY (agnet_dubbo_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS agent_node_hsf (
    agnet_hsf_id    BIGINT       NOT NULL AUTO_INCREMENT,
    edas_addr       VARCHAR(1024),
    tenant_id       VARCHAR(255),
    ak              VARCHAR(255),
    sk              VARCHAR(255),
    PRIMARY KEY (agnet_hsf_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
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
