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
